/*
 * Maps a numeric string to a theme kind. The codes do not follow the declaration order: 1 gives
 * custom, 2 drawable and 3 matrix.
 */
package com.tormelin.setting.theme;

import com.tormelin.mainutil.mutil.MathUtils;

public enum ThemeType {
	unknown, matrix, drawable, custom;

	public static ThemeType toThemeType(String value) {
		// Any parsed number outside 1 to 3, including the fallback 0 passed to parseInt, gives
		// unknown. For example, "3" gives matrix and "7" gives unknown.
		ThemeType result = unknown;

		switch (MathUtils.parseInt(value, 0)) {
			case 1 :
				result = custom;
				break;
			case 2 :
				result = drawable;
				break;
			case 3 :
				result = matrix;
				break;
			default :
				result = unknown;
				break;
		}

		return result;
	}
}
