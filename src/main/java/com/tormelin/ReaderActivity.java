package com.tormelin;

/**
 * Base of the reading screens (text and comic): a BaseActivity whose subclasses handle their own
 * pages, brightness and orientation.
 */
public class ReaderActivity extends BaseActivity {
}
