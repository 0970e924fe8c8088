/*
 * Displays a list of file paths as RecyclerView rows, each showing the file name, its upper-cased
 * extension, its last-modified date and its size in KB or MB. onCreateViewHolder inflates the row
 * layout and wraps it in a RecordingViewHolder. onBindViewHolder fills that holder from files,
 * then attaches a MenuClickListener to the menu button and a PlayClickListener to the whole row.
 * Both listeners keep only the adapter and the position and read the path from files again when
 * clicked, so files must still match the shown positions.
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

public final class AllRecordingsAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * files is the only source of rows: getItemCount, onBindViewHolder and every listener read it,
     * and it must not be null once the list is laid out.
     */
    public ArrayList<String> files;
    /**
     * Overwritten on each bind with that row's path, so afterwards it holds the most recently
     * bound row, not any selected one.
     */
    public String currentPath;

    public AllRecordingsAdapter(ArrayList<String> files, Context context) {
        this.files = files;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.btallrecordingadpater, parent, false);
        return new RecordingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The raw Adapter type makes this cast necessary; it holds because onCreateViewHolder only
        // ever returns RecordingViewHolder.
        RecordingViewHolder holder = (RecordingViewHolder) viewHolder;
        NullChecks.checkNotNullParameter(holder, "holder");
        ArrayList<String> files = this.files;
        NullChecks.checkNotNull(files);
        currentPath = files.get(position);
        NullChecks.checkNotNull(currentPath);
        // Shows the text after the last slash; with no slash lastIndexOf gives -1, so the whole
        // path is shown.
        holder.titleView.setText(
                this.currentPath.substring(this.currentPath.lastIndexOf("/") + 1));

        // For "/rec/take.mp3" this shows "MP3".
        holder.extView.setText(
                this.currentPath.substring(this.currentPath.lastIndexOf(".") + 1)
                        .toUpperCase());
        String fileName = this.files.get(position);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
        File file = new File(fileName);
        // File.lastModified returns 0 for a missing file, which formats as the epoch date.
        String dateStr = formatter.format(new Date(file.lastModified()));
        holder.dateView.setText(dateStr);
        // Size in KB, shown in MB above 1024 KB
        double fileKB = Integer.parseInt(String.valueOf((new File(
                (String) ListUtils.getElement(files, position, "audio_file_list!![position]")).length() / 1024)));
        // Integer division truncates: 3,145,728 bytes give 3072 KB, which is over 1024, so the row
        // shows "3 MB"; 1,500 bytes give "1 KB"; exactly 1024 KB stays in KB.
        if (fileKB > 1024) {
            fileKB = fileKB / 1024;
            DecimalFormat decimalFormat = new DecimalFormat("#0.##");
            holder.sizeView.setText(decimalFormat.format(fileKB) + " MB");
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#0.##");
            holder.sizeView.setText(decimalFormat.format(fileKB) + " KB");
        }
        // New listeners are created on every bind and replace those from the row's previous use.
        holder.menuButton.setOnClickListener(new MenuClickListener(this, position, holder));
        holder.itemView.setOnClickListener(new PlayClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        ArrayList<String> files = this.files;
        NullChecks.checkNotNull(files);
        return files.size();
    }

    public static final class RecordingViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView extView;
        public TextView sizeView;
        public TextView dateView;
        public ImageView menuButton;

        /**
         * Caches the five child views of the inflated row; each id must exist in the layout with
         * the cast type, or construction fails.
         */
        public RecordingViewHolder(View itemView) {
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
