/*
 * Lists files with their name, size and last-modified date, each with a checkbox. Tapping a
 * checkbox selects that file, clears every other file's flag, then rebinds all rows. Only the
 * checkbox reacts to taps, not the rest of the row. The flags are kept on the MyFile objects in
 * the caller's list.
 */
package zalnolix.expensemanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.model.MyFile;
import zalnolix.expensemanager.util.CalenderUtil;

public class FileManagerRecyclerAdapter extends RecyclerView.Adapter<FileManagerRecyclerAdapter.FileDataHolder> {

    Context context;
    ArrayList<MyFile> myFiles;

    public FileManagerRecyclerAdapter(Context context, ArrayList<MyFile> myFiles) {
        this.context = context;
        this.myFiles = myFiles;
    }

    @Override
    public int getItemCount() {
        return myFiles.size();
    }

    @Override
    public void onBindViewHolder(FileDataHolder fileDataHolder, final int position) {

        final MyFile myFile=myFiles.get(position);

        fileDataHolder.txt_name.setText(myFile.getFile_name());
        // The description reads "size | date". The size is shown as getFile_size returns it, and
        // the date is formatted by CalenderUtil.convertDate3.
        fileDataHolder.txt_description.setText(myFile.getFile_size()+" | "+ CalenderUtil.convertDate3(myFile.getLast_modified_date()));
        fileDataHolder.checkBox.setChecked(myFile.isSelected());

        fileDataHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tapped file stays selected even if it was already checked. The click
                // unchecks the box, but this loop sets its flag to true again and the rebind
                // checks it, so a tap cannot leave no file selected.
                for(int i=0;i<myFiles.size();i++){

                    if(i==position){
                        myFiles.get(i).setSelected(true);
                    }else{
                        myFiles.get(i).setSelected(false);
                    }

                }

                notifyDataSetChanged();

            }
        });

    }

    @Override
    public FileDataHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new FileDataHolder(LayoutInflater.from(context).inflate(R.layout.adapter_file_manager, viewGroup, false));
    }

    public class FileDataHolder extends RecyclerView.ViewHolder {


        CheckBox checkBox;
        TextView txt_name;
        TextView txt_description;

        public FileDataHolder(View itemView) {
            super(itemView);

            checkBox=(CheckBox)itemView.findViewById(R.id.checkBox);
            txt_name=(TextView)itemView.findViewById(R.id.txt_name);
            txt_description=(TextView)itemView.findViewById(R.id.txt_description);
        }

    }

}
