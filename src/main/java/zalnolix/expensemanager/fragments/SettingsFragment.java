/*
 * Builds the settings screen as a list of rows, each a Settings entry with an icon, a title and a
 * subtitle taken from SharedUtil, and sends a tapped row to another activity, an email intent or a
 * selection dialog. initView sets up the RecyclerView around a list that starts empty, and
 * onResume clears and refills that list whenever the fragment resumes, so the subtitles show the
 * current currency, password state and formats. A tap looks up the row's title and dispatches on
 * it in displayActivity. The date, time and password dialogs write the chosen value back to
 * SharedUtil and replace the row at a fixed index, which relies on the order in which onResume
 * adds the rows.
 */
package zalnolix.expensemanager.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import zalnolix.expensemanager.CategoryActivity;
import zalnolix.expensemanager.CountryActivity;
import zalnolix.expensemanager.DatabaseActivity;
import zalnolix.expensemanager.PaymentModeActivity;
import zalnolix.expensemanager.R;
import zalnolix.expensemanager.SetPasswordActivity;
import zalnolix.expensemanager.SuggestionActivity;
import zalnolix.expensemanager.adapter.DatesRecyclerAdapter;
import zalnolix.expensemanager.adapter.SettingsRecyclerAdapter;
import zalnolix.expensemanager.adapter.TimeFormatRecyclerAdapter;
import zalnolix.expensemanager.common.DividerItemDecoration;
import zalnolix.expensemanager.common.RecyclerItemClickListener;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.DateType;
import zalnolix.expensemanager.model.Settings;
import zalnolix.expensemanager.util.CommonIntent;

public class SettingsFragment extends Fragment {
    private static final String TAG = SettingsFragment.class.getSimpleName();
    RecyclerView recyclerView;
    ArrayList<Settings> settingsMenus;
    SettingsRecyclerAdapter settingsRecyclerAdapter;
    SharedUtil sharedUtil;
    /**
     * Replaced by the installed package's versionName at the start of initView.
     */
    String versionName = "1.0";


    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Initialises the ads SDK before loadAd requests the banner.
        MobileAds.initialize(getActivity(), getString(R.string.app_id));
        initView(view);
        loadAd(view);
        return view;
    }

    private void initView(View view) {
        sharedUtil = new SharedUtil(getActivity());
        // Retries the setup until it completes without an exception
        while (true) {
            try {
                // Any exception in this block, including NameNotFoundException from
                // getPackageInfo, is printed and the whole block runs again from the top; only the
                // return after the touch listener is added ends the loop.
                PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);

                versionName = pInfo.versionName;
                // The adapter is built on this list, which stays empty until onResume fills it.
                settingsMenus = new ArrayList<>();

                recyclerView = (RecyclerView) view.findViewById(R.id.settingsRecyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                // The 1 passed here is the value of LinearLayoutManager.VERTICAL, the constant the
                // dialogs pass by name.
                recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setHasFixedSize(true);
                settingsRecyclerAdapter = new SettingsRecyclerAdapter(getActivity(), settingsMenus);
                recyclerView.setAdapter(settingsRecyclerAdapter);
                settingsRecyclerAdapter.notifyDataSetChanged();

                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes settingsMenus directly, and the row's title, not its
                        // position, chooses the action.
                        Settings settings = settingsMenus.get(position);
                        displayActivity(settings.getName());
                    }
                }));
                return;

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void loadAd(View view) {
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops the rows from doubling on each resume. The order of the adds below
        // fixes the indexes the dialogs write to: 0 Currency, 1 Password, 2 Date Format, 3 Time
        // Format.
        settingsMenus.clear();

        /*Add Country*/
        settingsMenus.add(new Settings(R.mipmap.ic_launcher, "Currency", sharedUtil.getCountryCurrency().getCurrency()));

        /*Add Password*/
        if (sharedUtil.getPassword() != null) {
            // Any non-null stored password offers removal; null offers adding one.
            settingsMenus.add(new Settings(R.mipmap.ic_launcher, "Password", "Remove Password"));
        } else {
            settingsMenus.add(new Settings(R.mipmap.ic_launcher, "Password", "Add Password"));
        }

        /*Set Date Format*/
        settingsMenus.add(new Settings(R.mipmap.ic_launcher, "Date Format", sharedUtil.getSelectDateType()));
        /*Set Time Format*/
        settingsMenus.add(new Settings(R.mipmap.ic_launcher, "Time Format", sharedUtil.getSelectTimeFormat()));
        /*Set Category*/
        settingsMenus.add(new Settings(R.mipmap.ic_launcher, "Category", "Add Categories"));

        /*Set Payment mode*/
        settingsMenus.add(new Settings(R.mipmap.ic_launcher, "Payment Mode", "Add Payment Mode"));

        /*Backup - Export & Import*/
        settingsMenus.add(new Settings(R.mipmap.ic_launcher, "Database", "Import, Export, Delete"));

        // Every title added here must match a case label in displayActivity exactly, since taps
        // dispatch on the title string.
        settingsMenus.add(new Settings(R.mipmap.ic_launcher, "Suggestion", "Send us your suggestion"));
        settingsMenus.add(new Settings(R.mipmap.ic_launcher, "Contact Us", "Email us"));

        // Redraws every row after the rebuild.
        settingsRecyclerAdapter.notifyDataSetChanged();

    }

    private void displayActivity(String name) {
        // Titles are compared as strings by the switch, so a null name throws
        // NullPointerException. Because default shares the Currency branch, any title without its
        // own case opens CountryActivity.
        switch (name) {
            case "Currency":
            default:
                startActivity(new Intent(getActivity(), CountryActivity.class));
                break;
            case "Password":
                // The stored password is read again at tap time, so the choice between the
                // confirmation and the setup screen follows the current state, not the row's
                // subtitle.
                if (sharedUtil.getPassword() != null) {
                    showConfirmation(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), SetPasswordActivity.class));
                }
                break;
            case "Date Format":
                showDateTypeDialog(getActivity(), "Select Date Format");
                break;
            case "Time Format":
                showTimeFormatDialog(getActivity(), "Select Time Format");
                break;
            case "Category":
                startActivity(new Intent(getActivity(), CategoryActivity.class));
                break;
            case "Payment Mode":
                startActivity(new Intent(getActivity(), PaymentModeActivity.class));
                break;
            case "Database":
                startActivity(new Intent(getActivity(), DatabaseActivity.class));
                break;
            case "Suggestion":
                startActivity(new Intent(getActivity(), SuggestionActivity.class));
                break;
            case "Contact Us":
                CommonIntent.sendEmail(getActivity());
                break;
        }
    }

    /**
     * Offers a 12-hour pattern with an AM/PM marker and a 24-hour pattern, and marks the entry
     * equal to the stored format by replacing it with a selected DateType.
     */
    private void showTimeFormatDialog(Context activity, String popupTitle) {
        final ArrayList<DateType> formatArrayList = new ArrayList<>();
        formatArrayList.add(new DateType(false, "hh:mm a"));
        formatArrayList.add(new DateType(false, "HH:mm"));

        // If the stored value matches neither pattern, nothing starts selected.
        for (int i = 0; i < formatArrayList.size(); i++) {
            if (sharedUtil.getSelectTimeFormat().equals(formatArrayList.get(i).getName())) {
                formatArrayList.set(i, new DateType(true, formatArrayList.get(i).getName()));
            }
        }

        // A plain Dialog without a title bar; the heading goes into txt_name of the popup1 layout
        // instead.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup1);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorAccent);
        TextView txt_name = (TextView) dialog.findViewById(R.id.txt_name);
        txt_name.setText(popupTitle);
        Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
        RecyclerView recyclerViewCategory = (RecyclerView) dialog.findViewById(R.id.recyclerView);

        recyclerViewCategory.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCategory.setLayoutManager(layoutManager);

        // Done reads the selection back from formatArrayList, so a choice counts only if it is
        // recorded on the DateType objects in this list.
        RecyclerView.Adapter<TimeFormatRecyclerAdapter.TimeFormatDataHolder> adapter = new TimeFormatRecyclerAdapter(activity, formatArrayList);
        recyclerViewCategory.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each selected entry is saved and written into row 3 in turn, so if several are
                // marked the last one ends up stored; with none marked, the format and the row
                // stay as they were. A cancel by back or an outside touch skips this handler
                // entirely.
                for (int i = 0; i < formatArrayList.size(); i++) {
                    if (formatArrayList.get(i).isSelected()) {
                        sharedUtil.addSelectTimeFormat(formatArrayList.get(i).getName());
                        settingsMenus.set(3, new Settings(R.mipmap.ic_launcher, "Time Format", sharedUtil.getSelectTimeFormat()));
                        settingsRecyclerAdapter.notifyDataSetChanged();
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Nine day, month and year orderings, each with the month as a number, a short name or a full
     * name (MM, MMM, MMMM).
     */
    private void showDateTypeDialog(final Context activity, String popupTitle) {
        final ArrayList<DateType> dateTypeArrayList = new ArrayList<>();
        dateTypeArrayList.add(new DateType(false, "dd-MM-yyyy"));
        dateTypeArrayList.add(new DateType(false, "dd-MMM-yyyy"));
        dateTypeArrayList.add(new DateType(false, "dd-MMMM-yyyy"));
        dateTypeArrayList.add(new DateType(false, "MM-dd-yyyy"));
        dateTypeArrayList.add(new DateType(false, "MMM-dd-yyyy"));
        dateTypeArrayList.add(new DateType(false, "MMMM-dd-yyyy"));
        dateTypeArrayList.add(new DateType(false, "yyyy-MM-dd"));
        dateTypeArrayList.add(new DateType(false, "yyyy-MMM-dd"));
        dateTypeArrayList.add(new DateType(false, "yyyy-MMMM-dd"));

        // The stored pattern is matched by string equality.
        for (int i = 0; i < dateTypeArrayList.size(); i++) {
            if (sharedUtil.getSelectDateType().equals(dateTypeArrayList.get(i).getName())) {
                dateTypeArrayList.set(i, new DateType(true, dateTypeArrayList.get(i).getName()));
            }
        }

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_dateformat_type);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorAccent);
        TextView txt_name = (TextView) dialog.findViewById(R.id.txt_name);
        txt_name.setText(popupTitle);
        Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
        RecyclerView recyclerViewCategory = (RecyclerView) dialog.findViewById(R.id.recyclerView);

        recyclerViewCategory.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCategory.setLayoutManager(layoutManager);

        DatesRecyclerAdapter adapter = new DatesRecyclerAdapter(activity, dateTypeArrayList);
        recyclerViewCategory.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same save rule as the time dialog, but the row written is index 2, the Date
                // Format row.
                for (int i = 0; i < dateTypeArrayList.size(); i++) {
                    if (dateTypeArrayList.get(i).isSelected()) {
                        sharedUtil.addSelectDateType(dateTypeArrayList.get(i).getName());
                        settingsMenus.set(2, new Settings(R.mipmap.ic_launcher, "Date Format", sharedUtil.getSelectDateType()));
                        settingsRecyclerAdapter.notifyDataSetChanged();
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Asks before clearing. Ok sets both the password and its response to null, so the next
     * getPassword check sends the Password row to SetPasswordActivity.
     */
    private void showConfirmation(Context activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Confirmation")
                .setMessage("Are you sure you want to remove password?")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        sharedUtil.addPassword(null);
                        sharedUtil.addPasswordResponse(null);
                        // Only row 1 changes, so notifyItemChanged(1) redraws just that row; the
                        // index relies on Password being the second row added in onResume.
                        settingsMenus.set(1, new Settings(R.mipmap.ic_launcher, "Password", "Add Password"));
                        settingsRecyclerAdapter.notifyItemChanged(1);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    // Closes the dialog and leaves the stored password and the row unchanged.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
