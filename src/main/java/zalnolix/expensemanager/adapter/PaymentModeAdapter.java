package zalnolix.expensemanager.adapter;

import android.content.Context;

import java.util.ArrayList;

import zalnolix.expensemanager.model.PaymentMode;

/**
 * Spinner adapter that shows the name of each payment mode; position i is paymentModes.get(i).
 */
public class PaymentModeAdapter extends CategoryTypesAdapter {

    public PaymentModeAdapter(Context context, ArrayList<PaymentMode> paymentModes) {
        super(context, names(paymentModes));
    }

    private static ArrayList<String> names(ArrayList<PaymentMode> paymentModes) {
        ArrayList<String> names = new ArrayList<>();
        for (PaymentMode paymentMode : paymentModes) {
            names.add(paymentMode.getName());
        }
        return names;
    }
}
