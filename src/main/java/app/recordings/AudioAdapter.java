/*
 * Same row display as AllRecordingsAdapter, but inflating R.layout.btaudioadpater: each path in
 * files becomes a row with its name, upper-cased extension, last-modified date and KB or MB size.
 * onCreateViewHolder builds an AudioViewHolder, and getItemCount reports files.size().
 * onBindViewHolder fills the holder and hooks up the AudioAdapter variants of MenuClickListener
 * and PlayClickListener. The listeners look the path up in files by position when clicked, so the
 * list must match what is shown.
 */
package app.recordings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralroren.livemicrophonemic.R;

import util.NullChecks;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class AudioAdapter extends RecyclerView.Adapter {
    /**
     * Read by getItemCount, onBindViewHolder and the click listeners; it must be non-null once the
     * list is shown.
     */
    public ArrayList<String> files;
    public Context context;
    /**
     * Reassigned on each bind, so it ends up holding the last bound row's path.
     */
    public String currentPath;

    public AudioAdapter(ArrayList<String> files, Context context) {
        this.files = files;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NullChecks.checkNotNullParameter(parent, "parent");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.btaudioadpater, parent, false);
        return new AudioViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns AudioViewHolder.
        AudioViewHolder holder = (AudioViewHolder) viewHolder;
        NullChecks.checkNotNullParameter(holder, "holder");
        ArrayList<String> files = this.files;
        NullChecks.checkNotNull(files);
        currentPath = files.get(position);
        NullChecks.checkNotNull(currentPath);
        holder.titleView.setText(currentPath.substring(currentPath.lastIndexOf("/") + 1));
        // The extension is the text after the last dot; a path without a dot is shown whole,
        // upper-cased.
        holder.extView.setText(currentPath.substring(currentPath.lastIndexOf(".") + 1).toUpperCase());
        String fileName = files.get(position);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
        File file = new File(fileName);
        // Month names follow the default locale; a missing file has lastModified 0.
        String dateStr = formatter.format(new Date(file.lastModified()));
        holder.dateView.setText(dateStr);
        // Size in KB, shown in MB above 1024 KB
        double fileKB = Integer.parseInt(String.valueOf((new File(
                (String) ListUtils.getElement(files, position, "audio_file_list!![position]")).length() / 1024)));
        // For a 2,621,440-byte file, integer division gives 2560 KB, which is above 1024, so
        // "#0.##" shows "2.5 MB"; exactly 1024 KB stays "1024 KB".
        if (fileKB > 1024) {
            fileKB = fileKB / 1024;
            DecimalFormat decimalFormat = new DecimalFormat("#0.##");
            holder.sizeView.setText(decimalFormat.format(fileKB) + " MB");
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#0.##");
            holder.sizeView.setText(decimalFormat.format(fileKB) + " KB");
        }
        holder.menuButton.setOnClickListener(new MenuClickListener(this, position, holder));
        holder.itemView.setOnClickListener(new PlayClickListener(this, position));
    }


    @Override
    public int getItemCount() {
        ArrayList<String> files = this.files;
        NullChecks.checkNotNull(files);
        return files.size();
    }

    public static final class AudioViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView extView;
        public TextView sizeView;
        public TextView dateView;
        public ImageView menuButton;

        /**
         * Resolves the five row views once so binding does not search the hierarchy each time; a
         * missing id or a wrong view type stops construction.
         */
        public AudioViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.title);
            NullChecks.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.title)");
            titleView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.ext);
            NullChecks.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.ext)");
            extView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.size);
            NullChecks.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.size)");
            sizeView = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.date);
            NullChecks.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.date)");
            dateView = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.menu_btn);
            NullChecks.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.menu_btn)");
            menuButton = (ImageView) findViewById5;
        }
    }
}
