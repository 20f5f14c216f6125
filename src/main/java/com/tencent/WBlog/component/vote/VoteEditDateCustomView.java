/*
 * Lets the user pick a date and a 24-hour time, and keeps the result in its own Calendar.
 * setCalendar loads a time into both pickers and only then attaches the change listeners, so it
 * has to be called before any change can be reported. applySelectedTime reads the pickers back,
 * clamps a past choice to the current time and passes the stored Calendar to the optional
 * DateTimeSelectListener.
 */
package com.tencent.WBlog.component.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.tencent.WBlog.R;

import java.util.Calendar;

public class VoteEditDateCustomView extends LinearLayout {

    private DatePicker datePicker;

    private TimePicker timePicker;

    /**
     * A private instance: setCalendar copies the caller's time into it, and getCalendar hands back
     * this same live object, so a caller sees later changes.
     */
    private Calendar calendar = Calendar.getInstance();

    private DateTimeSelectListener listener;

    private TimePicker.OnTimeChangedListener timeChangedListener = new TimeChangedListener(this);


    private DatePicker.OnDateChangedListener dateChangedListener = new DateChangedListener(this);

    public VoteEditDateCustomView(Context context) {
        super(context);
        initView();
    }

    public VoteEditDateCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Calendar.set leaves the seconds of the instant taken by getInstance, so a pick in the
     * current minute is not treated as past. Example: at 10:30:15 a pick of 10:29 becomes
     * 10:29:15, which is earlier, so the pickers and the Calendar reset to now.
     */
    final void applySelectedTime() {
        Calendar currentTime = Calendar.getInstance();
        Calendar selectedCalendar = Calendar.getInstance();
        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int day = datePicker.getDayOfMonth();
        int hour = timePicker.getCurrentHour();
        int min = timePicker.getCurrentMinute();
        selectedCalendar.set(year, month, day, hour, min);
        if (selectedCalendar.getTimeInMillis() < currentTime.getTimeInMillis())
            setCalendar(currentTime);
        else
            calendar.setTime(selectedCalendar.getTime());

        if (listener != null)
            listener.onDateTimeSelected(calendar);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.vote_edit_date_custom_view, this, true);
        datePicker = (DatePicker) findViewById(R.id.date_custom_view_date_picker);
        timePicker = (TimePicker) findViewById(R.id.date_custom_view_time_picker);
        // In 24-hour mode the picker's hour equals Calendar.HOUR_OF_DAY, 0 to 23, with no AM/PM
        // conversion.
        timePicker.setIs24HourView(true);
    }

    public void setCalendar(Calendar calendar) {
        this.calendar.setTime(calendar.getTime());
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        // Hour and minute are set before the time listener is attached, so on the first call these
        // updates do not report back.
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(timeChangedListener);
        // init sets the date and the date listener in one call.
        datePicker.init(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        dateChangedListener);
    }

    public Calendar getCalendar() {
        return this.calendar;
    }

    public void setListener(DateTimeSelectListener l) {
        this.listener = l;
    }

}
