package zalnolix.expensemanager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.Locale;

import zalnolix.expensemanager.adapter.PaymentModeRecyclerAdapter;
import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.common.DividerItemDecoration;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.model.PaymentMode;
import zalnolix.expensemanager.util.ShowToast;

/**
 * Lists, searches, adds, updates and deletes payment modes. Each change sets
 * CommonVars.isPaymentModeAdd, so the add forms reload their spinners.
 */
public class PaymentModeActivity extends AppCompatActivity implements PaymentModeRecyclerAdapter.iPaymentModeRecyclerAdapterClick {

    RecyclerView recyclerView;
    MaterialSearchView searchView;
    FloatingActionButton fab;
    /**
     * paymentModes is the list shown, filtered by searchText; arraylist holds every payment mode.
     */
    ArrayList<PaymentMode> paymentModes, arraylist;
    String searchText = "";
    DBUtil dbUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Payment Mode List");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    private void initView() {
        dbUtil = DBUtil.getInstance(this);
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.cursor_drawable);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        loadPaymentModes();

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUpdatePaymentModeDialog(PaymentModeActivity.this, "Add Payment Mode", -1, null);
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return false;
            }
        });
    }

    private void loadPaymentModes() {
        arraylist = dbUtil.getPaymentMode();
        filter(searchText);
    }

    /**
     * Shows the payment modes whose name holds newText, ignoring case, with the match in bold.
     */
    private void filter(String newText) {
        searchText = newText;
        paymentModes = new ArrayList<>();
        for (PaymentMode paymentMode : arraylist) {
            if (paymentMode.getName().toLowerCase(Locale.getDefault()).contains(newText.toLowerCase(Locale.getDefault()))) {
                paymentModes.add(paymentMode);
            }
        }
        recyclerView.setAdapter(new PaymentModeRecyclerAdapter(this, newText, paymentModes));
    }

    /**
     * Adds a payment mode when paymentMode is null, else updates it.
     */
    @Override
    public void showUpdatePaymentModeDialog(Context context, String title, int position, final PaymentMode paymentMode) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_category);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorAccent);
        ((TextView) dialog.findViewById(R.id.txt_name)).setText(title);
        final EditText edt_name = (EditText) dialog.findViewById(R.id.edt_name);
        dialog.findViewById(R.id.sp_category_type).setVisibility(View.GONE);
        if (paymentMode != null) {
            edt_name.setText(paymentMode.getName());
        }

        Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = edt_name.getText().toString().trim();
                if (name.isEmpty()) {
                    ShowToast.showToast("Please enter payment mode name", PaymentModeActivity.this);
                } else if ((paymentMode == null || !name.equals(paymentMode.getName())) && dbUtil.isPaymentMode(name)) {
                    ShowToast.showToast("Payment mode already exists", PaymentModeActivity.this);
                } else {
                    boolean isSaved = paymentMode == null
                            ? dbUtil.addPaymentMode(new PaymentMode(dbUtil.getPaymentModeMaxId(), name))
                            : dbUtil.updatePaymentMode(new PaymentMode(paymentMode.getId(), name));
                    if (isSaved) {
                        CommonVars.isPaymentModeAdd = true;
                        loadPaymentModes();
                        ShowToast.showToast("Payment mode saved successfully", PaymentModeActivity.this);
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    public void deletePaymentMode(final int position) {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to delete ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dbUtil.deletePaymentMode(paymentModes.get(position).getId())) {
                            CommonVars.isPaymentModeAdd = true;
                            loadPaymentModes();
                            ShowToast.showToast("Delete Successfully", PaymentModeActivity.this);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView.setMenuItem(menu.findItem(R.id.search));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
