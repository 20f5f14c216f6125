/*
 * Scrolling-wheel date picker shown as a dialog, with three list columns whose use depends on
 * mode. Mode 1 shows only the year column. Mode 2 shows the year column plus a second column of
 * years that ends with a "至今" row. Mode 0 shows year, month and day. onCreate inflates the layout
 * and wires the lists, show() fills their adapters and preselects today, and MonthChangeListener
 * rebuilds the day column when a wheel stops. The confirm button reads each column's center row,
 * reports it through the DatePickerListener and then dismisses the dialog.
 */
package com.tencent.WBlog.activity.myinfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.WBlog.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class DatePickerDialog extends Dialog implements View.OnClickListener {
    private final String TAG = "DialogDatePicker";

    /**
     * Package-visible, like yearList, so that MonthChangeListener can read the center rows of both
     * lists.
     */
    MyListView monthList;
    private MyListView dayList;

    MyListView yearList;
    
    private TextView confirmButton;

    private DatePickerListener dateListener;


    private DatePickerAdapter monthAdapter;
    private DatePickerAdapter dayAdapter;
    private DatePickerAdapter yearAdapter;

    /**
     * These defaults are replaced by today's date in initDialog before the dialog is ever shown.
     */
    private int year = 1990;
    private int month = 8;
    private int day = 6;
    /**
     * Set only through setReverseYears and read only when populateMonths fills the mode-2 second
     * column; nothing clears it again.
     */
    private boolean reverseYears = false;
    
    /**
     * A single shared instance: onCreate always attaches it to the year list, and also to the
     * month list in mode 0.
     */
    private OnScrollStopListener scrollListener = new MonthChangeListener(this);
    
    /**
     * Column layout selector; it stays 0 (year, month, day) when the two-argument constructor is
     * used.
     */
    int mode;

    /**
     * Static bridge that lets MonthChangeListener reach the private populateDays.
     */
    static void refreshDays(DatePickerDialog dialog, int[] daysArr) {
        dialog.populateDays(daysArr);
    }

    public DatePickerDialog(Context context, int theme) {
        super(context, theme);
        initDialog();
    }
    
    public DatePickerDialog(Context context, int theme, int mode) {
        super(context, theme);
        this.mode = mode;
        initDialog();
    }

    public void setOnDateSelectListener(DatePickerListener comingDateListener) {
        dateListener = comingDateListener;
    }

    /**
     * Runs from both constructors. It sets only the window gravity, cancel behavior and today's
     * date, because the list views are not found until onCreate.
     */
    private void initDialog() {
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        
        Calendar calendar = Calendar.getInstance();
        
        int defaultYear = calendar.get(Calendar.YEAR);
        int defaultMonth = calendar.get(Calendar.MONTH);
        int defaultDay = calendar.get(Calendar.DAY_OF_MONTH);
        
        year = defaultYear;
        // Calendar.MONTH counts from 0, so adding 1 matches the values 1 to 12 that buildMonthList
        // uses; a Calendar month of 0 becomes 1.
        month = 1 + defaultMonth;
        day = defaultDay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_date_picker, null);
        
        yearList = (MyListView) view.findViewById(R.id.listview);
        yearList.setOnScrollStopListener(scrollListener);
        monthList = (MyListView) view.findViewById(R.id.listview_month);
        dayList = (MyListView) view.findViewById(R.id.listview_date);
        
        // Scroll factors set the sign of the sideways shift that MyListView gives off-center rows.
        // The two outer visible columns get opposite signs. The year column in mode 1 and the
        // middle month column in mode 0 keep factor 0.
        if (mode == 1) { // 年
            monthList.setVisibility(View.GONE);
            dayList.setVisibility(View.GONE);
        } else if(mode == 2){
            yearList.setScrollFactor(-1);
            monthList.setScrollFactor(1);
            dayList.setVisibility(View.GONE);
        }else {
            yearList.setScrollFactor(-1);
            dayList.setScrollFactor(1);
            // In mode 0, a stop on either the year or the month column rebuilds the day column,
            // since either one can change the month's length.
            monthList.setOnScrollStopListener(scrollListener);
        }
        
        confirmButton = (TextView) view.findViewById(R.id.txt_btn);
        confirmButton.setOnClickListener(this);
        
        int windowWidth = getContext().getResources().getDisplayMetrics().widthPixels; 
        int windowHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        
        
        // The dialog is narrowed more for fewer columns: its width shrinks by 150 pixels in mode
        // 1, by 120 in mode 2 and by 30 otherwise.
        if(mode == 1){
            windowWidth -= 150;
        }else if(mode == 2) {
            windowWidth -= 120;
        }else {
            windowWidth -= 30;
        }

        int relaHeight = (int) getContext().getResources().getDimension(R.dimen.dialog_date_picker_height_rela);
        
        ViewGroup.LayoutParams layoutPrams = new ViewGroup.LayoutParams(windowWidth, relaHeight);
        setContentView(view, layoutPrams);
    }

    /**
     * Padding row with no text and value 0. Two are placed at each end of every column, which lets
     * the first and last real values reach the center row.
     */
    private DatePickerItem createBlankItem() {
        DatePickerItem item = new DatePickerItem();
        item.value = 0;

        return item;
    }

    private void populateYears() {
        List<DatePickerItem> yearItems = buildYearList(false);
        yearAdapter = new DatePickerAdapter(getContext(), yearItems);
        yearList.setAdapter(yearAdapter);
    }    
    
    /**
     * Builds the list blank, blank, the years 1900 through the current year, an optional "至今" row,
     * then blank, blank. With current year Y that is Y − 1900 + 1 year rows plus four blanks, and
     * one more row when addCurrent is true.
     */
    private List<DatePickerItem> buildYearList(boolean addCurrent) {
        List<DatePickerItem> yearItems = new ArrayList<DatePickerItem>();
        yearItems.add(createBlankItem());
        yearItems.add(createBlankItem());
        
        int yearDefine = 1900;
        int yearMax = Calendar.getInstance().get(Calendar.YEAR);
        
        for (int y = yearDefine; y <= yearMax; y++) {
            DatePickerItem para = new DatePickerItem();
            para.text = "" + y + "年";
            para.value = y;
            yearItems.add(para);
        }
        
        if (addCurrent) {
            DatePickerItem current = new DatePickerItem();
            current.text = "至今";
            // 9999 is larger than every year value in the list, so this row never matches a real
            // year.
            current.value = 9999;       
            yearItems.add(current);
        }       
        
        yearItems.add(createBlankItem());
        yearItems.add(createBlankItem());
        
        return yearItems;
    }
    
    private List<DatePickerItem> buildMonthList(){
        List<DatePickerItem> monthItems = new ArrayList<DatePickerItem>();
        monthItems.add(createBlankItem());
        monthItems.add(createBlankItem());
        
        for (int m = 1; m <= 12; m++) {
            DatePickerItem para = new DatePickerItem();
            para.text = "" + m + "月";
            para.value = m;
            monthItems.add(para);
        }       
        monthItems.add(createBlankItem());
        monthItems.add(createBlankItem());
        
        return monthItems;
    }

    /**
     * show() calls this only for modes 0 and 2. Mode 0 gets the months 1 to 12, and mode 2 gets a
     * second year list that includes the "至今" row.
     */
    private void populateMonths() {
        List<DatePickerItem> monthItems = null;
        if(mode == 0){
            monthItems = buildMonthList();                
        }else if (mode == 2) {
            monthItems = buildYearList(true);      
            // Reversing keeps two blanks at each end, because the padding is symmetric. It puts
            // "至今" first, followed by the years from the current one down to 1900.
            if (reverseYears) {
                Collections.reverse(monthItems);
            }
        }
              
        monthAdapter = new DatePickerAdapter(getContext(), monthItems);
        monthList.setAdapter(monthAdapter);
    }

    /**
     * A null array builds a 31-day column; otherwise only the array's length is used, for example
     * 29 for a leap-year February.
     */
    private void populateDays(int[] daysArr) {
        int daysNum = 31;
        if (daysArr != null) {
            daysNum = daysArr.length;
        }

        List<DatePickerItem> dayItems = new ArrayList<DatePickerItem>();
        dayItems.add(createBlankItem());
        dayItems.add(createBlankItem());

        for (int d = 1; d <= daysNum; d++) {
            DatePickerItem para = new DatePickerItem();
            para.text = "" + d + "日";
            para.value = d;
            dayItems.add(para);
        }

        dayItems.add(createBlankItem());
        dayItems.add(createBlankItem());

        // After the first build, the existing adapter receives the new items, so the list keeps
        // the same adapter.
        if (dayAdapter != null) {
            dayAdapter.setItems(dayItems);
        } else {
            dayAdapter = new DatePickerAdapter(getContext(), dayItems);
            dayList.setAdapter(dayAdapter);
        }
    }

    @Override
    public void show() {
        // super.show() must come first: a Dialog runs onCreate on its first show, and only then
        // are the list views found. Populating before that would reach null lists.
        super.show();

        populateYears();
        if(mode ==0 || mode ==2){ //年月日 
            populateMonths();
            // The day column starts with 31 days; it is resized only after a wheel stops.
            populateDays(null);
        }
        setSelectedDate(year, month, day);
    }
    
    /**
     * Looks up each value's row through the adapter and scrolls that column to it; a result of
     * zero or less leaves the column where it is. In mode 2 the month argument is matched against
     * the second column, which holds years.
     */
    public void setSelectedDate(int year, int month, int day) {

        int selYearIndex = yearAdapter.indexOfValue(year);

        if (selYearIndex>0) {
            yearList.setSelection(selYearIndex);
        }
        if(mode == 2){
            int selMonthIndex = monthAdapter.indexOfValue(month);
            if ( selMonthIndex>0) {
                monthList.setSelection(selMonthIndex);
            }
        }else if(mode == 0){
            int selMonthIndex = monthAdapter.indexOfValue(month);
            if ( selMonthIndex>0) {
                monthList.setSelection(selMonthIndex);
            }
            
            int selDayIndex = dayAdapter.indexOfValue(day);
            if ( selDayIndex>0) {
                dayList.setSelection(selDayIndex);
            }
        }
    }
    
    /**
     * Returns the days 1 to n for the given year and zero-based month. Day is set to 1 so the date
     * stays valid while year and month change; for a leap year with month 1 it returns 1 through
     * 29.
     */
    final int[] getDaysInMonth(int year, int month) {
        Calendar mycal = Calendar.getInstance();
        mycal.set(Calendar.DAY_OF_MONTH, 1);
        mycal.set(Calendar.YEAR, year);
        mycal.set(Calendar.MONTH, month);
        int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
        int[] days = new int[daysInMonth];
        for (int i = 1; i <= daysInMonth; i++) {
            days[i - 1] = i;
        }
        return days;
    }

    @Override
    public void onClick(View v) {
        // Each value is the index field of its column's center holder. Only mode 0 fills all three
        // values; mode 2 leaves the day at 0, and mode 1 leaves both month and day at 0.
        if (v == confirmButton) {          
            if (dateListener != null) {
                int iYear = 0;
                int iMonth = 0;
                int iDay = 0;
                
                DatePickerViewHolder yearHolder = yearList.getCenterItem(); 
                iYear = yearHolder.index;
                if(mode ==0){
                    DatePickerViewHolder monthHolder = monthList.getCenterItem(); 
                    iMonth = monthHolder.index;
                    
                    DatePickerViewHolder dayHolder = dayList.getCenterItem(); 
                    iDay = dayHolder.index;
                    
                }else if(mode==2){
                    DatePickerViewHolder monthHolder = monthList.getCenterItem(); 
                    iMonth = monthHolder.index;
                }
                
                dateListener.onDateChanged(iYear, iMonth, iDay);
            }                 
            // The dialog closes on confirm even when no listener is set.
            dismiss();
        }
    }
    
    /**
     * Only type 1 turns reversal on; any other type leaves the current setting unchanged. It must
     * be called before show() to affect the list.
     */
    public void setReverseYears(int type){
        switch (type) {
        case 1:
            this.reverseYears = true;
            break;

        default:
            break;
        } 
    }
}
