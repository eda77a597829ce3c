package zalnolix.expensemanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import zalnolix.expensemanager.adapter.PaymentModeRecyclerAdapter;
import zalnolix.expensemanager.common.CommonVars;
import zalnolix.expensemanager.common.NameListActivity;
import zalnolix.expensemanager.model.PaymentMode;

/**
 * Lists, searches, adds, updates and deletes payment modes.
 */
public class PaymentModeActivity extends NameListActivity<PaymentMode> implements PaymentModeRecyclerAdapter.iPaymentModeRecyclerAdapterClick {

    public PaymentModeActivity() {
        super("Payment Mode", false);
    }

    @Override
    protected ArrayList<PaymentMode> loadItems() {
        return dbUtil.getPaymentMode();
    }

    @Override
    protected String nameOf(PaymentMode paymentMode) {
        return paymentMode.getName();
    }

    @Override
    protected RecyclerView.Adapter newAdapter(String searchText, ArrayList<PaymentMode> paymentModes) {
        return new PaymentModeRecyclerAdapter(this, searchText, paymentModes);
    }

    @Override
    protected boolean exists(String name) {
        return dbUtil.isPaymentMode(name);
    }

    @Override
    protected boolean save(PaymentMode paymentMode, String name, int typePosition) {
        return paymentMode == null
                ? dbUtil.addPaymentMode(new PaymentMode(dbUtil.getPaymentModeMaxId(), name))
                : dbUtil.updatePaymentMode(new PaymentMode(paymentMode.getId(), name));
    }

    @Override
    protected boolean delete(PaymentMode paymentMode) {
        return dbUtil.deletePaymentMode(paymentMode.getId());
    }

    @Override
    protected void setChanged() {
        CommonVars.isPaymentModeAdd = true;
    }

    @Override
    public void showUpdatePaymentModeDialog(Context context, String title, int position, PaymentMode paymentMode) {
        showNameDialog(context, title, paymentMode);
    }

    @Override
    public void deletePaymentMode(int position) {
        confirmDelete(position);
    }
}
