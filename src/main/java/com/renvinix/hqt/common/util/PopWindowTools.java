/*
 * Shows a full-screen popup in which the user picks days of the week (at most four) or days of the
 * month (1 to 28), then reports the choice through DataBack. Both static selectors share one
 * instance, whose fields hold the current popup and resultList, the sorted list of chosen entries.
 * initPopView inflates the layout, wires the confirm and cancel buttons, shows the window and then
 * builds two grids: the result grid bound to resultList and the grid of all options. Clicks on the
 * options grid toggle an option's highlight and add or remove its entry in resultList. On confirm,
 * resultList is turned into a display string and a comma-separated value string.
 */
package com.renvinix.hqt.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;
import java.util.List;

public class PopWindowTools {
    
    /**
     * Chosen entries shown in the result grid and read by both callback strings. Each popup
     * opening replaces this list. Preselected entries keep the order of the incoming string, and
     * every click that adds an entry re-sorts the whole list by ascending value. Dismissing the
     * popup does not clear it.
     */
    private List<FixedLimitDateButton> resultList;
    
    public PopupWindow mPopupWindow ;
    
    /**
     * The single shared instance. Because both selectors reuse it, only one popup is tracked at a
     * time and its state is overwritten on each opening.
     */
    private static PopWindowTools mPopWindowTools;

    /**
     * Both callbacks run after the popup has already been dismissed. okBack receives the display
     * text and then the comma-separated day numbers.
     */
    public interface DataBack {
        public void cancleBack();

        public void okBack(String dateStr, String dateValue);
    }

    /**
     * Nulling the field lets the next selector call build a fresh popup. When the popup is not
     * showing, the field is left as it is.
     */
    public static void dismissPop() {
        if (mPopWindowTools != null && (mPopWindowTools.mPopupWindow != null && mPopWindowTools.mPopupWindow.isShowing())) {
            mPopWindowTools.mPopupWindow.dismiss();
            mPopWindowTools.mPopupWindow = null;
        }
    }

    /**
     * 选择周
     * 
     * @param context
     * @param dateText
     *            : 已选日期,逗号分隔
     * @param back
     */
    public static void selectWeekDate(Context context, String dateText, DataBack back) {
        if (mPopWindowTools == null) {
            mPopWindowTools = new PopWindowTools();
        }
        // Call is ignored while a popup is already showing, so repeated taps cannot stack windows.
        if (mPopWindowTools.mPopupWindow == null || !mPopWindowTools.mPopupWindow.isShowing()) {
            mPopWindowTools.initPopView(context, R.layout.fixed_limit_date_week,
                    context.getString(R.string.please_debit_dates_week), context.getString(R.string.debit_dates_week_title),
                    dateText, back, true);
        }
    }

    /**
     * 选择月
     * 
     * @param context
     * @param dateText
     *            : 已选日期,逗号分隔
     * @param back
     */
    public static void selectMonthDate(Context context, String dateText, DataBack back) {
        if (mPopWindowTools == null) {
            mPopWindowTools = new PopWindowTools();
        }
        if (mPopWindowTools.mPopupWindow == null || !mPopWindowTools.mPopupWindow.isShowing()) {
            mPopWindowTools.initPopView(context, R.layout.fixed_limit_date_month,
                    context.getString(R.string.please_debit_dates_month), context.getString(R.string.fixed_limit_date_title),
                    dateText, back, false);
        }
    }

    private PopupWindow getPopWindows(Context context, int layoutResId, int animationId, int width, int height) {
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        PopupWindow mPopUpWindow = new PopupWindow(view, width, height, true);
        // Passing -1 skips the animation style.
        if (animationId != -1) {
            mPopUpWindow.setAnimationStyle(animationId);
        }
        // A background drawable together with setOutsideTouchable lets a touch outside the content
        // dismiss the window.
        mPopUpWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopUpWindow.setFocusable(true);
        mPopUpWindow.setTouchable(true);
        mPopUpWindow.setOutsideTouchable(true);
        return mPopUpWindow;
    }

    private void initPopView(final Context context, int layoutResId, String titleText, String tradeDateText, String defaultDate,
            DataBack back, boolean ifWeek) {
        mPopupWindow = getPopWindows(context, layoutResId, R.style.PopupAnimation, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        initTitleBar(context, mPopupWindow, back, titleText, tradeDateText);
        // The content view serves only as the window token; Gravity.CENTER with zero offsets and
        // MATCH_PARENT size fill the screen.
        mPopupWindow.showAtLocation(mPopupWindow.getContentView(), Gravity.CENTER, 0, 0);
        initCheckedDateView(context, mPopupWindow, defaultDate, ifWeek);
    }

    private void initShowDateList(Context context, List<FixedLimitDateButton> showDateList, boolean isSelectWeek) {
        // Week option values run from 0 up to the number of labels in the comma-separated string
        // resource. Month options carry text i+1 and value i, so day "1" has value 0.
        if (isSelectWeek) {
            String str_weeks = context.getString(R.string.select_weeks);
            String[] weeks = str_weeks.split(",");
            for (int i = 0; i < weeks.length; i++) {
                FixedLimitDateButton bean = new FixedLimitDateButton();
                bean.setButtonText(weeks[i]);
                bean.setValue(i);
                bean.setTextColor(Color.BLACK);
                // Every option starts black on gray. The drawable id doubles as the selected flag,
                // which the click handler tests against imgRiqiRed.
                bean.setResource(imgRiqiGray);
                showDateList.add(bean);
            }
        } else {
            for (int i = 0; i < 28; i++) {
                FixedLimitDateButton bean = new FixedLimitDateButton();
                bean.setButtonText((i + 1) + "");
                bean.setValue(i);
                bean.setTextColor(Color.BLACK);
                bean.setResource(imgRiqiGray);
                showDateList.add(bean);
            }
        }
    }

    private void initCheckedDateView(Context context, PopupWindow mPopupWindow, String checkedDate, boolean isSelectWeek) {
        GridView resultGridView = (GridView) mPopupWindow.getContentView().findViewById(R.id.GridView_fixed_limit_date_result);

        // The same bean objects are shared with initResultList, which recolours the preselected
        // ones before the adapter is attached.
        List<FixedLimitDateButton> showDateList = new ArrayList<FixedLimitDateButton>();
        initShowDateList(context, showDateList, isSelectWeek);

        // Must run before the result adapter is built, because it replaces resultList with a new
        // list and the adapter must receive that list.
        initResultList(context, checkedDate, isSelectWeek, showDateList);

        FixedLimitButtonAdapter resultAdapter = new FixedLimitButtonAdapter(context, R.layout.fixed_limit_date_item, resultList);
        resultGridView.setAdapter(resultAdapter);

        GridView showDateGridView = (GridView) mPopupWindow.getContentView().findViewById(R.id.GridView_fixed_limit_date);
        FixedLimitButtonAdapter showDateAdapter = new FixedLimitButtonAdapter(context, R.layout.fixed_limit_date_item,
                showDateList);
        showDateGridView.setAdapter(showDateAdapter);
        initShowDateView(context, showDateGridView, showDateAdapter, showDateList, resultAdapter, isSelectWeek);
    }

    /**
     * Selection limit for week mode only, and the drawables marking unselected, selected and
     * result-grid entries.
     */
    private static final int maxItemCount = 4;
    private static final int imgRiqiGray = R.drawable.img_riqi_gray;
    private static final int imgRiqiRed = R.drawable.img_riqi_red;
    private static final int btnGrayRiqiBg = R.drawable.btn_gray_riqi_bg;

    private void initShowDateView(final Context context, GridView showDateGridView, final FixedLimitButtonAdapter showDateAdapter,
            final List<FixedLimitDateButton> showDateList, final FixedLimitButtonAdapter resultAdapter, final boolean isSelectWeek) {
        showDateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FixedLimitDateButton bean = showDateAdapter.getItem(position);
                // An empty resultList means no option is highlighted, so the else branch can
                // select without checking the drawable.
                if (resultList.size() > 0) {
                    // A red option is currently selected: clear its highlight and remove the
                    // result entry with the same value.
                    if (bean.getResource() == imgRiqiRed) {
                        bean.setTextColor(Color.BLACK);
                        bean.setResource(imgRiqiGray);
                        showDateList.set(position, bean);
                        showDateAdapter.notifyDataSetInvalidated();

                        for (int i = 0; i < resultList.size(); i++) {
                            FixedLimitDateButton bean2 = resultList.get(i);
                            if (bean2.getValue() == bean.getValue()) {
                                resultList.remove(i);
                                break;
                            }
                        }
                    } else {
                        // In week mode a fifth selection is ignored; month mode has no cap.
                        if (isSelectWeek == true && resultList.size() >= maxItemCount) {
                            /* 周最多选4个 */
                            return;
                        }
                        bean.setTextColor(Color.WHITE);
                        bean.setResource(imgRiqiRed);
                        showDateList.set(position, bean);
                        showDateAdapter.notifyDataSetInvalidated();

                        // The result entry is a separate object carrying the option's value. In
                        // month mode its text gets the day suffix, so option "5" shows as "5" plus
                        // str_day.
                        FixedLimitDateButton resultbean = new FixedLimitDateButton();
                        resultbean.setTextColor(Color.WHITE);
                        resultbean.setResource(btnGrayRiqiBg);
                        resultbean.setValue(bean.getValue());
                        String str = bean.getButtonText();
                        if (isSelectWeek) {
                            resultbean.setButtonText(str);
                        } else {
                            str += context.getString(R.string.str_day);
                            resultbean.setButtonText(str);
                        }
                        resultList.add(resultbean);

                            // Exchange sort into ascending value. For each i, any later entry with
                            // a smaller value is swapped into i, and bean1 then tracks the new
                            // smaller one. Example: [3, 1] becomes [1, 3].
                            int size = resultList.size();
                            if (size > 1) {
                                for (int i = 0; i < size; i++) {
                                    FixedLimitDateButton bean1 = resultList.get(i);// 循环把坐标大于i的地址放到i中
                                    for (int j = i; j < size; j++) {
                                        FixedLimitDateButton bean2 = resultList.get(j);
                                        if (bean1.getValue() > resultList.get(j).getValue()) {
                                            resultList.set(j, bean1);
                                            resultList.set(i, bean2);
                                            bean1 = bean2;// i 处现在是较小的 bean2
                                        }
                                    }
                                }
                            }
                    }
                } else {
                    bean.setTextColor(Color.WHITE);
                    bean.setResource(imgRiqiRed);
                    showDateList.set(position, bean);
                    showDateAdapter.notifyDataSetInvalidated();

                    FixedLimitDateButton resultbean = new FixedLimitDateButton();
                    resultbean.setTextColor(Color.WHITE);
                    resultbean.setResource(btnGrayRiqiBg);
                    resultbean.setValue(bean.getValue());
                    String str = bean.getButtonText();
                    if (isSelectWeek) {
                        resultbean.setButtonText(str);
                    } else {
                        str += context.getString(R.string.str_day);
                        resultbean.setButtonText(str);
                    }
                    resultList.add(resultbean);
                }
                // The result grid is refreshed on every click, including a click ignored by the
                // week cap.
                resultAdapter.notifyDataSetInvalidated();
            }
        });
    }

    private void initResultList(Context context, String checkedDate, boolean isSelectWeek, List<FixedLimitDateButton> showDateList) {
        resultList = new ArrayList<FixedLimitDateButton>();
        // A null or empty checkedDate leaves everything unselected.
        if (!TextUtils.isEmpty(checkedDate)) {
            String[] dates = checkedDate.split(",");
            if (isSelectWeek) {
                for (int i = 0; i < dates.length; i++) {
                    // Week codes are value+2, so "2" preselects value 0. Only the first five
                    // options are compared, and a repeated code adds a second result entry.
                    for (int j = 0; j < 5; j++) {
                        FixedLimitDateButton bean = showDateList.get(j);
                        if (dates[i].equals((bean.getValue() + 2) + "")) {
                            bean.setTextColor(Color.WHITE);
                            bean.setResource(imgRiqiRed);
                            FixedLimitDateButton resultbean = new FixedLimitDateButton();
                            resultbean.setButtonText(bean.getButtonText());
                            resultbean.setTextColor(Color.WHITE);
                            resultbean.setValue(bean.getValue());
                            resultbean.setResource(btnGrayRiqiBg);
                            resultList.add(resultbean);
                        }
                    }
                }
            } else {
                for (int i = 0; i < dates.length; i++) {
                    for (int j = 0; j < 28; j++) {
                        FixedLimitDateButton bean = showDateList.get(j);
                        // Month dates match the button text, so "5" preselects value 4 and its
                        // result text becomes "5" plus str_day.
                        if (dates[i].equals(bean.getButtonText())) {
                            bean.setTextColor(Color.WHITE);
                            bean.setResource(imgRiqiRed);
                            FixedLimitDateButton resultbean = new FixedLimitDateButton();
                            resultbean.setButtonText(dates[i] + context.getString(R.string.str_day));
                            resultbean.setTextColor(Color.WHITE);
                            resultbean.setValue(bean.getValue());
                            resultbean.setResource(btnGrayRiqiBg);
                            resultList.add(resultbean);
                        }
                    }
                }
            }
        }

    }

    private void initTitleBar(final Context context, final PopupWindow mPopupWindow, final DataBack back, String title,
            String tradeDateText) {
        Button confirmButton = (Button) mPopupWindow.getContentView().findViewById(R.id.confirmButton);
        confirmButton.setText(context.getString(R.string.confirm));
        Button cancelButton = (Button) mPopupWindow.getContentView().findViewById(R.id.cancelButton);
        cancelButton.setText(context.getString(R.string.cancel));
        // One listener serves both buttons. It dismisses the popup first; resultList outlives the
        // dismissal, so the confirm getters still read the selection.
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                dismissPop();
                switch (v.getId()) {
                
                case R.id.cancelButton:
                    back.cancleBack();
                    break;
               
                case R.id.confirmButton:
                    back.okBack(getCheckedDate(context), getCheckedTradeDate(context));
                    break;
                default:
                    break;
                }
            }
        };
        confirmButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);

        TextView titleTv = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_picker_title);
        titleTv.setText(title);
        TextView tradeDateTextView = (TextView) mPopupWindow.getContentView().findViewById(R.id.TextView_fixed_limit_date);
        tradeDateTextView.setText(tradeDateText);
    }

    /**
     * Returns false for both a null list and an empty one, which makes both getters return "".
     */
    private boolean hasCheckedDates() {
        if (resultList == null || resultList.size() == 0) {
            return false;
        }

        return true;
    }

    private String getCheckedDate(Context context) {
        if (!hasCheckedDates()) {
            return "";
        }
        // Week mode is inferred from whether the first entry's text contains str_week. This relies
        // on the week labels containing that string.
        boolean isSelectWeek = false;
        String str = resultList.get(0).getButtonText();
        if (str.contains(context.getString(R.string.str_week))) {
            isSelectWeek = true;
        }
        StringBuffer sb = new StringBuffer();
        if (isSelectWeek) {
            sb.append(context.getString(R.string.weekly));
        } else {
            sb.append(context.getString(R.string.monthly));
        }
        for (int i = 0; i < resultList.size(); i++) {
            FixedLimitDateButton bean = resultList.get(i);
            String value = bean.getButtonText();
            if (i == resultList.size() - 1) {
                sb.append(value);
            } else {
                // The day suffix is stripped from all but the last entry, and entries are joined
                // with "、". Example: month entries "3"+day and "10"+day give monthly + "3、10" +
                // day.
                sb.append(value.replace(context.getString(R.string.str_day), "") + "、");
            }
        }
        return sb.toString();
    }

    private String getCheckedTradeDate(Context context) {
        if (!hasCheckedDates()) {
            return "";
        }
        boolean isSelectWeek = false;
        String str = resultList.get(0).getButtonText();
        if (str.contains(context.getString(R.string.str_week))) {
            isSelectWeek = true;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < resultList.size(); i++) {
            FixedLimitDateButton bean = resultList.get(i);
            int value = bean.getValue();
            // Week values map to codes by +2 and month values by +1. Example: week values 0 and 2
            // give "2,4"; month values 2 and 9 give "3,10".
            if (isSelectWeek) {
                value = value + 2;
            } else {
                // 月：1-28
                value = value + 1;
            }
            if (i == resultList.size() - 1) {
                sb.append(value);
            } else {
                sb.append(value + ",");
            }
        }
        return sb.toString();
    }
}
