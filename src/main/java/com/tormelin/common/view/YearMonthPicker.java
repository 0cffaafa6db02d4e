/*
 * Builds a full-width popup at the bottom of the page. Its view holder fills the year picker with
 * ten consecutive years ending at the current one, and the month picker with the month titles from
 * resources. The pickers' select callbacks keep yearIndex and monthIndex current, and Complete
 * turns them back into a year and a month numbered from 1. select reads firstYear, months and
 * binding, so bind must already have run when the constructor calls it.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.databinding.LayoutDatePickerBinding;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.wheel.widget.PickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * A popup at the bottom of the page with a year picker (the last ten years) and a month picker
 * (month is 1 to 12). It opens at the date given, year 0 or month 0 meaning this one. Complete hands
 * the picked date to the listener; both buttons close it.
 */
public class YearMonthPicker extends AbsPopupWindow<YearMonthPicker.DateViewHolder> {
    /**
     * Also the upper clamp for the year index, so a year outside the window snaps to its nearest
     * end.
     */
    private static final int YEAR_COUNT = 10;

    public interface YearMonthPickListener {
        void onPick(int year, int month, String monthText);
    }

    public YearMonthPicker(Context context, int year, int month, final YearMonthPickListener listener) {
        super(context, null);
        final DateViewHolder holder = getViewHolder();
        // Needs the holder to be bound already.
        holder.select(year, month);
        holder.binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        holder.binding.btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, and then the listener gets the pick.
                dismiss();
                if (listener != null) {
                    // With this year Y, firstYear is Y - 9, so year index 9 gives Y. Month index 0
                    // gives month 1 and the first month title.
                    listener.onPick(holder.firstYear + holder.yearIndex, holder.monthIndex + 1, holder.months.get(holder.monthIndex));
                }
            }
        });
    }

    @Override
    public View createContentView(Context context) {
        return LayoutDatePickerBinding.inflate(LayoutInflater.from(context)).getRoot();
    }

    @Override
    public DateViewHolder createViewHolder() {
        return new DateViewHolder();
    }

    @Override
    public int getLayoutWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    public static class DateViewHolder implements AbsPopupWindow.ViewHolder {
        LayoutDatePickerBinding binding;
        /**
         * Index i holds the title for month i + 1.
         */
        List<String> months;
        int firstYear;
        int yearIndex;
        int monthIndex;

        @Override
        public void bind(View rootView) {
            binding = LayoutDatePickerBinding.bind(rootView);
            // The window ends at the current year, so later years cannot be picked.
            firstYear = Calendar.getInstance().get(Calendar.YEAR) - YEAR_COUNT + 1;
            List<String> years = new ArrayList<>();
            for (int i = 0; i < YEAR_COUNT; i++) {
                years.add(String.valueOf(firstYear + i));
            }
            months = Arrays.asList(rootView.getResources().getStringArray(R.array.title_months));
            binding.pickerYear.setData(years);
            binding.pickerMonth.setData(months);
            binding.pickerYear.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text, int position) {
                    yearIndex = position;
                }
            });
            binding.pickerMonth.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text, int position) {
                    monthIndex = position;
                }
            });
        }

        void select(int year, int month) {
            Calendar now = Calendar.getInstance();
            // Year Y - 20 gives -11, which clamps to index 0; a year past the window clamps to 9.
            yearIndex = Math.max(0, Math.min(YEAR_COUNT - 1, (year == 0 ? now.get(Calendar.YEAR) : year) - firstYear));
            // Calendar.MONTH counts from 0, so adding 1 gives the month from 1 to 12 before
            // subtracting 1 for the index.
            monthIndex = Math.max(0, Math.min(months.size() - 1, (month == 0 ? now.get(Calendar.MONTH) + 1 : month) - 1));
            binding.pickerYear.setSelected(yearIndex);
            binding.pickerMonth.setSelected(monthIndex);
        }
    }
}
