/*
 * Empty model: the content-language contract asks nothing of it.
 */
package com.tormelin.mvp.changelanguage;

public class ChangeLanguageModel implements ChangeLanguage.Model {
}
