/*
 * Form that records one income or expense entry: amount, category, date, time, an optional bill
 * file, a description and a payment mode. The "expense_type" argument ("1" income, "2" expense)
 * chooses which category list fills the spinner and is stored with the record. Without that
 * argument the list stays empty, so Save only prompts for a category. The bill path arrives
 * through shared static state: the host fills MainActivity.filePath and the static txt_bill_path
 * after setFilePathClick. The CommonVars.isCategoryAdd and isPaymentModeAdd flags make onResume
 * reload the spinners. initView runs first in onCreateView because events and showDateTime use the
 * views and sharedUtil it creates.
 */
package zalnolix.expensemanager.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import zalnolix.expensemanager.CategoryActivity;
import zalnolix.expensemanager.MainActivity;
import zalnolix.expensemanager.PaymentModeActivity;
import zalnolix.expensemanager.R;
import zalnolix.expensemanager.adapter.CategoryAdapter;
import zalnolix.expensemanager.adapter.PaymentModeAdapter;
import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.Category;
import zalnolix.expensemanager.model.IncomeExpenses;
import zalnolix.expensemanager.model.PaymentMode;
import zalnolix.expensemanager.util.CalenderUtil;
import zalnolix.expensemanager.util.ConnectivityReceiver;
import zalnolix.expensemanager.util.ShowToast;

public class IncomeExpensesFragment extends Fragment {
    private static final String TAG = "IncomeExpensesFragment";
    SharedUtil sharedUtil;
    EditText edt_price, edt_description;
    Spinner sp_category, sp_payment_mode;
    ArrayList<Category> categories;
    ArrayList<PaymentMode> paymentModes;
    DBUtil dbUtil;
    TextView txt_date, txt_time;
    /**
     * Static so code outside the fragment can show the chosen bill path. It refers to the view of
     * the instance created most recently.
     */
    public static TextView txt_bill_path;
    ImageView img_select_bill_path;
    Button btn_save;
    /**
     * Read from the "expense_type" argument in initView. It is null when no argument was given.
     */
    String expense_type;

    /**
     * Set in onAttach and called without a null check when the bill image is tapped.
     */
    public iIncomeExpensesFragmentClick iIncomeExpensesFragmentClickObj;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            iIncomeExpensesFragmentClickObj = (iIncomeExpensesFragmentClick) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IncomeExpensesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_income_expenses, container, false);
        MobileAds.initialize(getActivity(), getString(R.string.app_id));

        initView(view);
        loadAd(view);
        events();
        // Prefills the date and time with the current moment, so both are set before the user
        // opens a picker.
        showDateTime();
        return view;
    }

    private void events() {
        txt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        txt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker();
            }
        });

        img_select_bill_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iIncomeExpensesFragmentClickObj.setFilePathClick();
            }
        });

        // Checks run in this order: categories exist, payment modes exist, the price has a digit,
        // the category id is not 0, the date is set, the time is set, the payment mode id is not
        // 0. A category or payment mode id of 0 shows a message but does not return, so saving
        // continues.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declared outside the try so the checks after it can read them. Every path that
                // leaves the try without assigning them returns first.
                String str_price;
                int categoryId;
                String str_date;
                String str_time;
                String edt_name;
                int payment_mode_id;
                try {
                    str_price = edt_price.getText().toString();

                    //check category empty
                    if (categories.size() == 0) {
                        ShowToast.showToast("Please add category", getActivity());
                        // The 1500 ms delay lets the toast show before CategoryActivity opens.
                        // When the user comes back, onResume reloads categories if
                        // CommonVars.isCategoryAdd has been set.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //add category
                                startActivity(new Intent(getActivity(), CategoryActivity.class));
                            }
                        }, 1500);
                        return;
                    }


                    // The spinner position indexes categories directly, because the adapter was
                    // built from this same list. Any exception here is caught below, which aborts
                    // the save.
                    categoryId = categories.get(sp_category.getSelectedItemPosition()).getId();

                    str_date = txt_date.getText().toString();
                    str_time = txt_time.getText().toString();
                    edt_name = edt_description.getText().toString();

                    //check payment mode empty
                    if (paymentModes.size() == 0) {
                        ShowToast.showToast("Please add payment mode", getActivity());
                        // Same delayed hand-off as for categories. onResume reloads payment modes
                        // when CommonVars.isPaymentModeAdd is set.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //add payment mode
                                startActivity(new Intent(getActivity(), PaymentModeActivity.class));
                            }
                        }, 1500);
                        return;
                    }

                    // Indexed the same way as the category spinner, against the list its adapter
                    // was built from.
                    payment_mode_id = paymentModes.get(sp_payment_mode.getSelectedItemPosition()).getId();

                    // A price without a digit, such as a lone point, counts as no price.
                    if (!str_price.matches(".*[0-9].*")) {
                        Snackbar.make(view, "Please enter price", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        return;
                    }
                    if (categoryId == 0) {
                        Snackbar.make(view, "Please select category", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // txt_date is prefilled by showDateTime, so it is empty only if the date
                // conversion returned an empty string.
                if (str_date.isEmpty()) {
                    Snackbar.make(view, "Please select date", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    return;
                }
                if (str_time.isEmpty()) {
                    Snackbar.make(view, "Please select time", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    return;
                }
                if (payment_mode_id == 0) {
                    Snackbar.make(view, "Please select payment mode", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }

                // Nothing is saved when no expense_type argument was given. The price is scaled to
                // 2 decimals with HALF_UP, so "12.345" is stored as "12.35" and "7" as "7.00".
                // The bill path stored is whatever MainActivity.filePath holds at save time.
                if (expense_type != null) {
                    if (expense_type.equals("1")) {
                        //income
                    }

                    if (expense_type.equals("2")) {
                        //expense
                    }

                    //addIncomeExpenses in db
                    boolean isSave = dbUtil.addIncomeExpenses(new IncomeExpenses(0,
                            (new BigDecimal(str_price).divide(new BigDecimal("1"), 2, RoundingMode.HALF_UP)) + "",
                            String.valueOf(categoryId),
                            CalenderUtil.convertDate5(getActivity(), str_date),
                            CalenderUtil.convertTimeFormat1(getActivity(), str_time),
                            MainActivity.filePath,
                            edt_name,
                            String.valueOf(payment_mode_id),
                            expense_type));

                    // The form is reset and the toast shown only when dbUtil reports success.
                    // Otherwise the inputs stay as entered.
                    if (isSave) {
                        setClearText();
                        ShowToast.showToast("Save Successfully", getActivity());
                    }
                }
            }
        });
    }

    /**
     * Spinners go back to their first entry, the date and time go back to now, and the bill is
     * cleared.
     */
    private void setClearText() {
        edt_price.setText(null);
        sp_category.setSelection(0);

        //set today date
        showDateTime();

        edt_description.setText(null);
        sp_payment_mode.setSelection(0);

        // Clears both the shared path and its label so the next record does not reuse this bill.
        MainActivity.filePath = "";
        txt_bill_path.setText(null);
    }

    /**
     * Finds every view, then fills the category spinner according to expense_type and the payment
     * mode spinner from the database.
     */
    private void initView(View view) {
        sharedUtil = new SharedUtil(getActivity());
        dbUtil = DBUtil.getInstance(getActivity());

        edt_price = (EditText) view.findViewById(R.id.edt_price);
        sp_category = (Spinner) view.findViewById(R.id.sp_category);

        txt_date = (TextView) view.findViewById(R.id.txt_date);
        txt_time = (TextView) view.findViewById(R.id.txt_time);

        txt_bill_path = (TextView) view.findViewById(R.id.txt_bill_path);
        // Marking the TextView as selected lets marquee scrolling run for long paths if the layout
        // enables it.
        txt_bill_path.setSelected(true);

        img_select_bill_path = (ImageView) view.findViewById(R.id.img_select_bill_path);

        edt_description = (EditText) view.findViewById(R.id.edt_description);
        sp_payment_mode = (Spinner) view.findViewById(R.id.sp_payment_mode);

        btn_save = (Button) view.findViewById(R.id.btn_save);

        //set category
        categories = new ArrayList<>();
        //load category data
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only "1" and "2" load a category list. Any other value leaves categories empty.
            expense_type = bundle.getString("expense_type");

            if (expense_type != null) {
                if (expense_type.equals("1")) {
                    //income
                    edt_price.setHint("Amount");
                    categories = dbUtil.getIncomeCategory();
                }

                if (expense_type.equals("2")) {
                    //expense
                    categories = dbUtil.getExpenseCategory();
                }
            }
        }

        CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), categories);
        sp_category.setAdapter(categoryAdapter);


        //load payment mode data
        paymentModes = dbUtil.getPaymentMode();
        PaymentModeAdapter paymentModeAdapter = new PaymentModeAdapter(getActivity(), paymentModes);
        sp_payment_mode.setAdapter(paymentModeAdapter);
    }

    /**
     * The banner is shown only if the device is connected when the ad finishes loading, and is
     * hidden otherwise. Visibility changes only in onAdLoaded, so a failed load leaves the
     * visibility set by the layout.
     */
    private void loadAd(View view) {
        //hide ad
        final AdView adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (ConnectivityReceiver.isConnected()) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return to the app after tapping on an ad.
            }
        });
    }

    /**
     * The dialog always opens on today's date, not on the date currently shown.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new CalenderSelectDateListener(), year, month, date);
        datePickerDialog.show();
    }

    class CalenderSelectDateListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int date) {
            // The picker's month is zero-based, hence the +1: day 5 of picker month 2 in year Y
            // becomes "5-3-Y", unpadded, before convertDate1 formats it.
            txt_date.setText(CalenderUtil.convertDate1(getActivity(), date + "-" + (month + 1) + "-" + year));
        }
    }

    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        int min = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // The last argument, false, opens the dialog in 12-hour mode.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimeListener(), hour, min, false);
        timePickerDialog.show();
    }

    class TimeListener implements TimePickerDialog.OnTimeSetListener {
        @Override
        public void onTimeSet(TimePicker timePicker, int hour, int min) {
            // hour arrives in 24-hour form and min is unpadded, so 9:05 is passed as "9:5" to
            // convertTimeFormat.
            txt_time.setText(CalenderUtil.convertTimeFormat(getActivity(), hour + ":" + min));
        }
    }

    private void showDateTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);

        // The date is built the same way as in the date picker, so both paths give convertDate5
        // the same format at save time.
        txt_date.setText(CalenderUtil.convertDate1(getActivity(), date + "-" + (month + 1) + "-" + year));
        // The time text uses the pattern stored in sharedUtil and the current instant.
        txt_time.setText(new SimpleDateFormat(sharedUtil.getSelectTimeFormat()).format(new Date()));
    }

    /**
     * Implemented by the host. It starts the file selection whose result fills
     * MainActivity.filePath and txt_bill_path.
     */
    public interface iIncomeExpensesFragmentClick {
        void setFilePathClick();
    }

    @Override
    public void onResume() {
        // Each flag is reset as soon as it is read, so a change reloads its spinner once. A new
        // adapter returns the spinner to its first entry.
        super.onResume();

        if (CommonVars.isCategoryAdd) {
            CommonVars.isCategoryAdd = false;

            if (expense_type != null) {
                if (expense_type.equals("1")) {
                    //income
                    categories = dbUtil.getIncomeCategory();
                }

                if (expense_type.equals("2")) {
                    //expense
                    categories = dbUtil.getExpenseCategory();
                }
            }

            // Without an expense_type, categories keeps its previous list, and the spinner is
            // rebuilt from that list.
            sp_category.setAdapter(new CategoryAdapter(getActivity(), categories));
        }

        if (CommonVars.isPaymentModeAdd) {
            CommonVars.isPaymentModeAdd = false;

            //load payment mode data
            paymentModes = dbUtil.getPaymentMode();
            PaymentModeAdapter paymentModeAdapter = new PaymentModeAdapter(getActivity(), paymentModes);
            sp_payment_mode.setAdapter(paymentModeAdapter);
        }
    }
}
