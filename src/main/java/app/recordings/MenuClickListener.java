/*
 * Opens a popup menu built from R.menu.optionmenu, anchored at the row's menu button, when that
 * button is clicked. Each constructor fixes variant, and onClick casts the untyped owner and
 * holder back to the matching adapter types before running the same steps for either. The file
 * path is read from the adapter's files by the stored position at click time. It is handed, with
 * the adapter and position, to a MenuItemClickListener, which acts on the chosen item.
 */
package app.recordings;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.ralroren.livemicrophonemic.R;

import util.NullChecks;

import java.util.ArrayList;

// Shows the options menu of a list entry; variant 0 serves AllRecordingsAdapter, variant 1 AudioAdapter.
public final class MenuClickListener implements View.OnClickListener {
    /**
     * Either 0 or 1, set only by the constructors; it decides which casts onClick makes.
     */
    public final int variant;
    /**
     * Typed as Object so one class can serve both adapters; its actual type must match variant.
     */
    public final Object owner;
    public final int position;
    public final Object holder;

    public MenuClickListener(AllRecordingsAdapter owner, int position, AllRecordingsAdapter.RecordingViewHolder holder) {
        this.variant = 0;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    public MenuClickListener(AudioAdapter owner, int position, AudioAdapter.AudioViewHolder holder) {
        this.variant = 1;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Any variant other than 0 takes the default branch and is treated as AudioAdapter.
        switch (variant) {
            case 0: {
                AllRecordingsAdapter owner = (AllRecordingsAdapter) this.owner;
                int position = this.position;
                AllRecordingsAdapter.RecordingViewHolder holder = (AllRecordingsAdapter.RecordingViewHolder) this.holder;
                NullChecks.checkNotNullParameter(owner, "this$0");
                NullChecks.checkNotNullParameter(holder, "$holder");
                ArrayList<String> files = owner.files;
                NullChecks.checkNotNull(files);
                // Looked up now rather than at bind, so the path reflects files as they are at
                // click time.
                Object enclosingPath = files.get(position);
                NullChecks.checkNotNullExpressionValue(enclosingPath, "audio_file_list!![position]");
                String audioFilePath = (String) enclosingPath;
                Context item = owner.context;
                // Anchoring to the row's own button places the popup next to the tapped row.
                View anchorView = holder.menuButton;
                PopupMenu popupMenu = new PopupMenu(item, anchorView);
                popupMenu.inflate(R.menu.optionmenu);
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(owner, position, audioFilePath));
                popupMenu.show();
                break;
            }
            default: {
                AudioAdapter owner = (AudioAdapter) this.owner;
                int position = this.position;
                AudioAdapter.AudioViewHolder holder = (AudioAdapter.AudioViewHolder) this.holder;
                NullChecks.checkNotNullParameter(owner, "this$0");
                NullChecks.checkNotNullParameter(holder, "$holder");
                ArrayList<String> files = owner.files;
                NullChecks.checkNotNull(files);
                Object enclosingPath = files.get(position);
                NullChecks.checkNotNullExpressionValue(enclosingPath, "audio_file_list!![position]");
                String audioFilePath = (String) enclosingPath;
                Context item = owner.context;
                View anchorView = holder.menuButton;
                PopupMenu popupMenu = new PopupMenu(item, anchorView);
                popupMenu.inflate(R.menu.optionmenu);
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(owner, position, audioFilePath));
                popupMenu.show();
                break;
            }
        }
    }
}
