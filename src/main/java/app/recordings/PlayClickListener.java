/*
 * Starts the BTMediaPlayer activity for a row's file when the row is clicked, putting the path
 * under the "path" extra. The constructors fix variant, and onClick casts owner back to
 * AllRecordingsAdapter or AudioAdapter and runs the same steps. The path is read from files by
 * position at click time.
 */
package app.recordings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralroren.livemicrophonemic.screen.BTMediaPlayer;

import util.NullChecks;

import java.util.ArrayList;

// Opens the player for the clicked file; variant 0 serves AllRecordingsAdapter, variant 1 AudioAdapter.
public final class PlayClickListener implements View.OnClickListener {
    /**
     * 0 selects AllRecordingsAdapter; any other value is treated as AudioAdapter.
     */
    public final int variant;
    public final Object owner;
    public final int position;

    public PlayClickListener(AllRecordingsAdapter owner, int position) {
        this.variant = 0;
        this.owner = owner;
        this.position = position;
    }

    public PlayClickListener(AudioAdapter owner, int position) {
        this.variant = 1;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0: {
                AllRecordingsAdapter owner = (AllRecordingsAdapter) this.owner;
                int position = this.position;
                NullChecks.checkNotNullParameter(owner, "this$0");
                Intent playIntent = new Intent(owner.context, BTMediaPlayer.class);
                ArrayList<String> files = owner.files;
                NullChecks.checkNotNull(files);
                // The path is read when the row is clicked, so it is whatever files holds at this
                // position then, not necessarily what the row showed when it was bound.
                playIntent.putExtra("path", files.get(position));
                Context item = owner.context;
                NullChecks.checkNotNull(item);
                item.startActivity(playIntent);
                break;
            }
            default: {
                AudioAdapter owner = (AudioAdapter) this.owner;
                int position = this.position;
                NullChecks.checkNotNullParameter(owner, "this$0");
                Intent playIntent = new Intent(owner.context, BTMediaPlayer.class);
                ArrayList<String> files = owner.files;
                NullChecks.checkNotNull(files);
                playIntent.putExtra("path", files.get(position));
                Context item = owner.context;
                NullChecks.checkNotNull(item);
                item.startActivity(playIntent);
                break;
            }
        }
    }
}
