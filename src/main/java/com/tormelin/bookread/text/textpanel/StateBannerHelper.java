/*
 * Draws the parts of the reader's status banner onto a caller's Canvas with a caller's Paint. The
 * parts are a battery outline with a fill level and a time string beside it, left-placed text, a
 * centred row of icon, text and tail icon, and text placed just left of the battery block. Banner
 * height comes either straight from the read-detail dimension resource or from getBannerHeight,
 * which also checks SettingContent. drawBattery and measureTextWidth use the same horizontal
 * arithmetic for a 17-unit body, so drawRightAlignedText can put its text right beside where
 * drawBattery puts the battery. Alignment and alpha changes made here stay on the caller's Paint
 * after return.
 */
package com.tormelin.bookread.text.textpanel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.Pad;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.setting.SettingContent;
import com.tormelin.utilfile.canvas.PaintUtils;

public class StateBannerHelper {

    /**
     * Rounds the read-detail dimension to whole pixels for the banner height and draws a battery
     * body 17 by 9 (unit code 1); the battery and time placement is worked out in drawBattery.
     */
    public static void drawStateBanner(Canvas canvas, Paint textPaint, float battery, String time, Pad padding, int width, int yOffset) {
        if (canvas == null || textPaint == null) {
            return;
        }

        int bannerHeight = (int) (ApplicationInit.appContext.getResources().getDimension(R.dimen.read_ui_real_read_detail_height) + 0.5f);

        drawBattery(canvas, textPaint, width, bannerHeight, padding, Utils.applyDimension(1, 17), Utils.applyDimension(1, 9), battery, time, yOffset);
    }
    
    public static void drawBattery(Canvas canvas
    										,Paint textPaint
    										,int width
    										,int height
    										,Pad padding
    										,float batterySolidWidth
    										,float batterySolidHeight
    										,float battery
    										,String time
    										,int yDelt){
		if(canvas != null && textPaint != null)
		{
		    textPaint.setTextAlign(Paint.Align.LEFT);
		    int right;
		    int top;
		    int bottom;
		    if (padding != null) {
		        right = padding.right;
		        top = padding.top;
		        bottom = padding.bottom;
		    }else{
		        right = 0;
		        top = 0;
		        bottom = 0;
		    }
		    float textWidth=  textPaint.measureText(time);
		    // The time is right-aligned near the right padding and the battery sits to its left,
		    // because the drawing helpers subtract textWidth from every x. E.g. width 1080, right
		    // 0, a 51px body, a 2.8dp gap of 8.4px and a 60px time give batteryLeft 1020.6, so the
		    // shell spans 960.6 to 1011.6.
		    float batteryLeft=(float) (width - batterySolidWidth - ((textWidth  > 0) ? Utils.dpToPx(2.8f) : 0));
        	batteryLeft = batteryLeft - right;
			// textY is the top edge of the battery body, not a baseline: the body is centred
			// between top and bottom padding, then moved down 2dp and by yDelt. E.g. height 60,
			// top 6, bottom 6, body 27: 2dp + 6 + 13.5.
			float textY = Utils.dpToPx(2.0f) + (top + (height - top - bottom - batterySolidHeight) / 2 + yDelt);
        	//薄壳边宽
        	float strokeWidth=Utils.applyDimension(1, 1f);
            //正极短边
            float topEndHeight = Utils.applyDimension(1, 4);
        	//text边距
            float textX = batteryLeft + batterySolidWidth - textWidth + com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 2.0f);
        	// The time text starts 2dp after the shifted battery's right end, so a non-empty time
        	// ends 0.8dp (2.8dp minus 2dp) inside the right padding. Shell and fill share one
        	// paint and so one colour and alpha.
        	drawBatteryBorder(strokeWidth,topEndHeight,textPaint,  batteryLeft, batterySolidWidth, batterySolidHeight, canvas, textY,textWidth);

        	drawBatteryEntity(batteryLeft,textPaint,  batterySolidWidth,textY,textWidth,canvas,
					battery, batterySolidHeight, time, textX);
		}
    }

	/**
	 * Draws the shell as five rectangles, each shifted left by textWidth: a terminal nub
	 * strokeWidth wide and topEndHeight tall, centred on the right end, and four walls enclosing
	 * batteryLeft to v minus strokeWidth. The paint's style decides whether they are filled.
	 */
	private static void drawBatteryBorder(float strokeWidth, float topEndHeight, Paint textPaint, float batteryLeft, float batterySolidWidth, float batterySolidHeight, Canvas canvas, float textY, float textWidth) {
		float v = batteryLeft + batterySolidWidth;
    	float y = textY +(batterySolidHeight-topEndHeight)/2f;
		// The nub takes the last strokeWidth of the body width, so the closed shell ends at v -
		// strokeWidth.
		canvas.drawRect(v-strokeWidth-textWidth,y,v-textWidth, y+topEndHeight, textPaint);
		float bottomY = textY + batterySolidHeight;
		// Left, top, right and bottom walls follow, each strokeWidth thick; the right wall sits
		// directly left of the nub.
		canvas.drawRect(batteryLeft-textWidth,textY,batteryLeft+strokeWidth-textWidth, bottomY, textPaint);
		canvas.drawRect(batteryLeft-textWidth,textY,v-strokeWidth-textWidth, textY+strokeWidth, textPaint);
		canvas.drawRect(v-2*strokeWidth-textWidth,textY,v-strokeWidth-textWidth, bottomY, textPaint);
		canvas.drawRect(batteryLeft-textWidth,bottomY-strokeWidth,v-strokeWidth-textWidth, bottomY, textPaint);
    }

    /**
     * battery is used as a fraction: the fill width is the body width minus 1.5 and 2.5 units of
     * inner padding, times battery. So 1 fills to 2.5 units short of the body's right end, and 0
     * gives a zero-width rectangle.
     */
    private static void drawBatteryEntity(float batteryLeft, Paint textPaint, float batterySolidWidth, float textY, float textWidth, Canvas canvas, float battery, float batterySolidHeight, String time, float textX) {
    	//电池实体内边距
		float paddingLeft = Utils.applyDimension(1, 1.5f);
		float paddingTop = Utils.applyDimension(1, 1.5f);
		float paddingRight = Utils.applyDimension(1, 2.5f);
		float paddingBottom = Utils.applyDimension(1, 1.5f);
		// E.g. a 51px body with 4.5px and 7.5px inner padding and battery 0.5 gives a fill 19.5px
		// wide, starting 4.5px inside the shifted left edge.
		float entityLeft = batteryLeft + paddingLeft;
		float entityTop = textY + paddingTop;
		// The time's baseline is placed 1dp below this bottom edge, aligning the text with the
		// lower part of the battery rather than centring it by font metrics.
		float entityBottom = entityTop + (batterySolidHeight - paddingTop - paddingBottom);
		//文字
		canvas.drawText(time, textX, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1.0f) + entityBottom, textPaint);
		//电池实体
		canvas.drawRect(entityLeft-textWidth,entityTop,(batterySolidWidth-paddingLeft-paddingRight)*battery+entityLeft-textWidth, entityBottom, textPaint);
    }

    /**
     * 在底部条上绘制文字
     * @param canvas 画布
     * @param textPaint 文字画笔
     * @param text 文字
     * @param padding 边距
     * @param width 宽度
     * @param yOffset 纵向偏移
     */
    public static void drawCenteredTextInBar(Canvas canvas, Paint textPaint, String text, Pad padding, int width, int yOffset) {
        if (canvas == null || textPaint == null) {
            return;
        }

        // Always uses the read-detail dimension here, whereas drawTextWithIcon and drawRightText
        // take getBannerHeight, which depends on settings.
        int bannerHeight = (int) (ApplicationInit.appContext.getResources().getDimension(R.dimen.read_ui_real_read_detail_height) + 0.5f);

        drawCenteredText(canvas, textPaint, width, bannerHeight, padding, text, yOffset);
    }


    /**
     * Centres only vertically; horizontally the text starts at the left padding with left
     * alignment.
     */
    public static void drawCenteredText(Canvas canvas, Paint textPaint, int width, int height, Pad padding, String text, int yOffset) {
        if (canvas == null || textPaint == null) {
            return;
        }

        textPaint.setTextAlign(Paint.Align.LEFT);
        int left;
        int top;
        int bottom;
        if (padding != null) {
            left = padding.left;
            top = padding.top;
            bottom = padding.bottom;
        }
        else {
            left = 0;
            top = 0;
            bottom = 0;
        }

        float x = left;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -fm.ascent;
        // baseline is the ascent height, so the ascent box is centred in the padded area, with the
        // baseline at its bottom raised by the leading. E.g. height 60, top and bottom 10, ascent
        // -30, leading 0: (40-30)/2 + 30 + 10 = 45. Descenders are ignored.
        float y = (height - top - bottom - baseline)/ 2 + baseline - fm.leading + top + yOffset;

        canvas.drawText(text, x, y, textPaint);
    }

    /**
     * Read-detail height rounded when the detail line is shown, 2dp when readMode is 1, otherwise
     * 0. Any exception from settings or resources is printed and also yields 0.
     */
    public static final int getBannerHeight() {
        try {
            if (SettingContent.getInstance().isShowReadDetail()) {
                return (int) (ApplicationInit.appContext.getResources().getDimension(R.dimen.read_ui_real_read_detail_height) + 0.5f);
            }

            if (SettingContent.getInstance().readMode == 1) {
                return  Utils.dpToPxInt(2);
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * EXACTLY returns the spec size unchanged. Otherwise the content height is the larger of the
     * font's top-to-bottom extent and strokeWidth (a minimum content height), rounded and padded;
     * AT_MOST caps it at the spec size. A null paint measures 0.
     */
    public static int measureBannerHeight(int measureSpec, Paint textPaint, Pad padding, float strokeWidth) {
        if (textPaint == null) {
            return 0;
        }

        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }

        int result;

        int top;
        int bottom;
        if (padding != null) {
            top = padding.top;
            bottom = padding.bottom;
        }
        else {
            top = 0;
            bottom = 0;
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float dimension = fm.bottom - fm.top;
        float additionalHeight;
        if (strokeWidth > dimension) {
            additionalHeight = strokeWidth;
        } else {
            additionalHeight = dimension;
        }

        // E.g. padding 6 and 6, font extent 31.4 and strokeWidth 27: 6 + 6 + 31 = 43.
        result = top + bottom + (int) (additionalHeight + 0.5f);
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(result, size);

        } else {
            return result;
        }

    }

    /**
     * Draws the optional icon, the text ellipsized to 202dp and the tail icon from
     * DisplayInfoHelper as one row centred on width. The 3dp gaps exist only beside bitmaps that
     * are present. Null canvas or paint, or empty text, draws nothing.
     */
    public static void drawTextWithIcon(Canvas canvas, Paint textPaint, String text, Bitmap icon, Pad padding, int width, int yOffset) {
        if (canvas == null 
                || textPaint == null
                || TextUtils.isEmpty(text)) {
            return;
        }

        int top;
        int bottom;
        if (padding == null) {
            top = 0;
            bottom = 0;
        }
        else {
            top = padding.top;
            bottom = padding.bottom;
        }

        int height = getBannerHeight();
        // The ellipsized string, not the original, is measured so the row width matches what is
        // drawn.
        String newText = PaintUtils.Companion.ellipsize(new TextPaint(textPaint), text, (int) Utils.dpToPx(202.0f));
        float textWidth = textPaint.measureText(newText);
        Bitmap mapScroll = DisplayInfoHelper.getInstance().getTailIcon();

        float iconWidth = (icon == null) ? 0 : icon.getWidth();
        float paddingLeft = (icon == null) ? 0 : Utils.dpToPx(3.0f);
        float scrollWidth = (mapScroll == null) ? 0 : mapScroll.getWidth();
        float paddingRight = (mapScroll == null) ? 0 : Utils.dpToPx(3.0f);

        float sumWidth = iconWidth + paddingLeft + textWidth + paddingRight + scrollWidth;
        // E.g. width 1080, icon 36, text 300, no tail icon, 3dp = 9px: sum 345, x = 540 - 172.5 =
        // 367.5.
        float x = (width/2.0f -  sumWidth/2);

        if (icon != null) {
            // The icon is drawn through the paint, so this alpha (lower at night) fades it. Alpha
            // then goes back to 230 for the text and the tail icon, and the paint keeps 230 after
            // return.
            textPaint.setAlpha(SettingContent.getInstance().isDayMode() ? 230 : 115);
            // Bitmaps are centred by their pixel height in the padded banner, then moved down 1dp
            // here and 2dp for the tail icon.
            float y = top + ((float) (height - top - bottom) - icon.getHeight()) / 2.0f + yOffset;
            canvas.drawBitmap(icon, x, Utils.dpToPx(1.0f) + y, textPaint);
        }

        textPaint.setAlpha(230);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -fm.ascent;
        x = x+iconWidth + paddingLeft;
        float contentHeight = height - top - bottom;
        float y = (contentHeight - baseline)/ 2 + baseline - fm.leading + top + yOffset;
        canvas.drawText(newText, x , y, textPaint);

        if (mapScroll != null) {
            y = (contentHeight - mapScroll.getHeight()) / 2.0f + top + yOffset;
            // The tail icon follows the text's measured width plus the 3dp gap.
            x = x+textWidth + paddingRight;
            canvas.drawBitmap(mapScroll, x , Utils.dpToPx(2.0f) + y, textPaint);
        }
    }

    /**
     * Draws only text1, ending 3dp left of the width measureTextWidth reserves for text2. That
     * width equals the span drawBattery uses for a 17-unit body and the same string; text2 is
     * measured but not drawn.
     */
    public static void drawRightAlignedText(Canvas canvas, Paint textPaint, int height, int width, Pad padding, String text1, String text2, int yOffset) {
        if (canvas == null || textPaint == null) {
            return;
        }

        textPaint.setTextAlign(Paint.Align.LEFT);
        int top;
        int bottom;
        if (padding != null) {
            top = padding.top;
            bottom = padding.bottom;
        }
        else {
            top = 0;
            bottom = 0;
        }

        float textWidth = textPaint.measureText(text1);
        int right;
        if (padding != null) {
            right = padding.right;
        }else{
            right = 0;
        }

        // E.g. width 1080, right 0, text1 50px, reserved 119.4px (51 + 60 + 8.4): x = 1080 - 50 -
        // 119.4 - 3dp.
        float x = width - right - textWidth - measureTextWidth(textPaint, text2) - Utils.dpToPx(3.0f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -fm.ascent;
        float y = (height - top - bottom - baseline)/ 2 + baseline - fm.leading + top + yOffset;

        canvas.drawText(text1, x, y, textPaint);
    }

    /**
     * timeText becomes the drawn text and progressText the measured one; height comes from
     * getBannerHeight.
     */
    public static void drawRightText(Canvas canvas, Paint textPaint, Pad padding, String timeText, String progressText, int width, int yOffset) {
        if (canvas == null || textPaint == null) {
            return;
        }

        drawRightAlignedText(canvas, textPaint, getBannerHeight(), width, padding, timeText, progressText, yOffset);
    }

    /**
     * Body width plus text width, plus the 2.8dp gap only when the text has width, so an empty
     * string reserves just the body.
     */
    public static float measureTextWidth(Paint textPaint, String text) {
        float value = Utils.applyDimension(1, 17);
        float textWidth = textPaint.measureText(text);
        float offset = (textWidth > 0) ? Utils.dpToPx(2.8f) : 0;

        return value + textWidth + offset;
    }
}
