package com.tormelin;

/**
 * Kind of screen, used to find or skip activities by role.
 */
public enum ActivityType {
    other, bookshelf, bookshop, info_browser, typeface, download_panel, new_download_panel,
    synchro_dialog, synchro_shelf, ro_chapter, text_chapter, text_view, view_image, comic,
    chm_viewer2, color_setting, epub_download, epub_info, eye_strain, note_share, user_login
}
