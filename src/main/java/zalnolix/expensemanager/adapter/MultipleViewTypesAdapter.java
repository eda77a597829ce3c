/*
 * Lays out two holder types that alternate by position parity and builds the matching holder in
 * onCreateViewHolder. getItemCount returns 0, so RecyclerView never asks it to create or bind a
 * row.
 */
package zalnolix.expensemanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MultipleViewTypesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_FIRST = 0;
    private static final int VIEW_TYPE_SECOND = 1;

    @Override
    public int getItemViewType(int position) {
        // Even positions give VIEW_TYPE_FIRST (0) and odd ones VIEW_TYPE_SECOND (1), e.g. position
        // 5 gives 1.
        return position % 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(getItemViewType(position)) {
            case VIEW_TYPE_FIRST:
                ViewHolderFirst holder1 = (ViewHolderFirst) holder;
                // we need to setData here for ViewHolder First
                break;
            case VIEW_TYPE_SECOND:
                ViewHolderSecond holder2 = (ViewHolderSecond) holder;
                // we need to setData here for ViewHolder second
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch(viewType) {
            case VIEW_TYPE_FIRST:
                // The parent ViewGroup itself is passed as the holder's item view; no layout is
                // inflated.
                return new ViewHolderFirst(parent);
            case VIEW_TYPE_SECOND:
                return new ViewHolderSecond(parent);
        }

        // Reached only for a view type other than 0 or 1, which getItemViewType cannot return for
        // a non-negative position.
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class ViewHolderFirst extends RecyclerView.ViewHolder {

        public ViewHolderFirst(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolderSecond extends RecyclerView.ViewHolder {

        public ViewHolderSecond(View itemView) {
            super(itemView);
        }
    }
}
