package com.galnovex.cysatec.business.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.business.custom.BusinessDateUtils;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customdelegate.BaseDateDelegate;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.newcustomer.view.CustomerChooseLayout;
import com.galnovex.cysatec.utils.DateDialog.DatePickerDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Date row for business forms; keeps the discover date no later than today and the end date no
 * earlier than the discover date.
 */
public class BusinessDateDelegate extends BaseDateDelegate {
    public static final String KEY_FAXIAN_DATE = "DiscoverDate";
    public static final String KEY_END_DATE = "EndDate";
    public static final String KEY_WFFLAG = "WFFlag";
    private String currentDate[];
    private String resultDate[];
    private String completeDate[];



    public BusinessDateDelegate(Activity activity, Map<String, Object> dataDetail) {
        super(activity, dataDetail);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
        final ModuleBean dog= items.get(position);
        if (dog != null){
            // Shows the stored value first; String.valueOf turns a missing entry into the text
            // "null".
            vh.customer_date.setEditText(String.valueOf(dataDetail.get(dog.getName())));
            if(CustomModuleEnum.BUSINESS_MODULE_BUILD.value() == type){
                // On create, the picker starts at today, and the discover date field is prefilled
                // with it.
                currentDate = BusinessDateUtils.initCurrentData();
//                 发现日默认显示
                if(KEY_FAXIAN_DATE.equals(dog.getName())){
                    vh.customer_date.setEditText(getDataString(currentDate));
                }
            }else{
                String timeDate = String.valueOf(dataDetail.get(dog.getName()));
                if(!isTextEmpty(timeDate)){
                    // On edit, a stored "yyyy-MM-dd" value becomes the picker's starting date.
                    currentDate = timeDate.split("-");
                }
            }
            if(type == CustomModuleEnum.BUSINESS_MODULE_DETAIL.value()){
                vh.customer_date.setTextViewMust(dog.getLabel(),false);
            }else
                    if(dog.getIsRequired() == 1){
                vh.customer_date.setTextViewMust(dog.getLabel(), true);
            }else{
                vh.customer_date.setTextViewMust(dog.getLabel(), false);
            }
            // Only editable rows get a listener, so read-only dates never open the picker.
            if(dog.getIsEdited() == 1){
                vh.customer_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String stored = String.valueOf(dataDetail.get(dog.getName()));
                        setDateDialog(dog,isTextEmpty(stored) ? null : stored.split("-"),(CustomerChooseLayout)v,dog.getName());
                    }
                });
            }

        }

    }

    /**
     * Falls back to today unless the date has exactly three parts; each part must parse as an
     * integer or Integer.valueOf throws.
     */
    private void setDateDialog(final ModuleBean dog, String[] date, final CustomerChooseLayout view, final String name) {
        String mdata[] = null;
        if(date != null && date.length == 3){
            mdata = date;
        }else{
            currentDate = BusinessDateUtils.initCurrentData();
            mdata = currentDate;
        }
     for (String s:mdata){
         if(TextUtils.isEmpty(s)){

         }
     }
        new DatePickerDialog(activity,
                Integer.valueOf(mdata[0]),
                Integer.valueOf(mdata[1]),
                Integer.valueOf(mdata[2]),
                new DatePickerDialog.OnSelectListener() {
                    private String month;

                    @Override
                    public void onSelect(int[] date, String date_str) {
                        if (date.length == 3) {
                            String year = date[0] + "";
                            String month = date[1] + "";
                            String day = date[2] + "";
                            String monthT, dayT;
                            // Pads single digits so the saved text stays yyyy-MM-dd, e.g. 2024,3,7
                            // gives "2024-03-07".
                            if (date[1] < 10) {
                                monthT = "0" + date[1];
                                month = monthT;
                            }
                            if (date[2] < 10) {
                                dayT = "0" + date[2];
                                day = dayT;
                            }
                            boolean result = true;
                            switch (name){
                                case KEY_FAXIAN_DATE:
                          /*调用系统方法，将返回次对象，通过以下方酶获得年月日*/
                                    Calendar c = Calendar.getInstance();
                                    String msgs = activity.getString(R.string.not_later_than_creation_date);
                                    int creatYear = c.get(Calendar.YEAR);//获取年
                                    int creatMonth = c.get(Calendar.MONTH) + 1;//获取月份
                                    int creatDay = c.get(Calendar.DAY_OF_MONTH);//获取日
                                    // Today must be on or after the pick, so a future discover
                                    // date is refused with a toast.
                                    result = compareDate(new int[]{creatYear,creatMonth,creatDay},date,msgs);
                                    if(result){
                                        currentDate = new String[]{year, month, day};
                                    }
                                    break;
                                case KEY_END_DATE:
                                    // The end date is checked only when a discover date is stored;
                                    // with none, any end date is accepted.
                                    String createDate = String.valueOf(dataDetail.get(KEY_FAXIAN_DATE));
                                    if (!isTextEmpty(createDate)) {
                                        String createDates[] = createDate.split("-");
                                        msgs = activity.getString(R.string.not_earlier_than_creation_date);
                                        result = compareDate(date,new int[]{Integer.parseInt(createDates[0]),Integer.parseInt(createDates[1]),Integer.parseInt(createDates[2])},msgs);
                                        if(result){
                                            // WFFlag "1" records the pick as the completion date
                                            // and "2" as the result date.
                                            String flag = String.valueOf(dataDetail.get(KEY_WFFLAG));
                                            if(flag.equals("1")){
                                                completeDate = new String[]{year,month,day};
                                            }else
                                            if(flag.equals("2")){
                                                resultDate = new String[]{year,month,day};
                                            }
                                        }
                                    }
                                    break;
                            }
                            // A refused pick leaves both the field and dataDetail unchanged.
                            if(result){
                                view.setEditText(year+"-"+month+"-"+day);
                                dataDetail.put(dog.getName(),new StringBuilder().append(year).append("-").append(month).append("-").append(day).toString());
                            }
                        }


                    }


                }).show();
    }

    /**
     * Expects at least three elements; fewer throws ArrayIndexOutOfBoundsException.
     */
    private String getDataString(String[] data){
        return data[0]+"-"+data[1]+"-"+data[2];
    }
    /**
     *
     * @param compare 和被比较日期比较
     * @param compareTo 被比较
     */
    private boolean compareDate(int[] compare, int[] compareTo,String message){
        boolean result = false;
        if(compare == null || compareTo == null){
            return false;
        }
        if(compare.length != compareTo.length){
            return false;
        }
        if(compare.length<3){
            return false;
        }
        if(compare[0]<compareTo[0]){
            showMsg(message);
        }else
            if(compare[0] == compareTo[0]){
                if(compare[1]<compareTo[1]){
                    showMsg(message);
                }else
                    if(compare[1] == compareTo[1]){
                        if(compare[2]<compareTo[2]){
                            showMsg(message);
                        }else{
                            result = true;
                        }
                    }else {
                        result = true;
                    }
            }else{
                result = true;
            }
        return result;
    }

    private void showMsg(String msg){
        Toast.showToast(activity,msg);
    }
}
