package com.weltalia.one.model.match;

import com.weltalia.one.model.login.DictionaryInfo;

/**
 * An avatar for the speed-match frames: a dictionary entry whose dictValue is the image URL.
 */
public class SpeedHeadInfo extends DictionaryInfo {
}
