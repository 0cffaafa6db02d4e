package com.tormelin.zone.adapter;

import com.tormelin.zone.style.StyleHelper;

/**
 * Header row of a group of forms; groupable regroups the list when the shown form changes.
 */
public class FormGroup {
    public StyleHelper.StyleFromMeta styleFromMeta;
    public StyleAdapter groupable;

    public FormGroup(StyleHelper.StyleFromMeta styleFromMeta, StyleAdapter groupable) {
        this.styleFromMeta = styleFromMeta;
        this.groupable = groupable;
    }
}
