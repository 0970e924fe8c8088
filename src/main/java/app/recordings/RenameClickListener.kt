/*
 * Renames a recording file when a dialog button is clicked, for either an AllRecordingsAdapter or
 * an AudioAdapter. The new path is the old file's parent directory, the trimmed text of the
 * EditText, a dot and the stored extension. Only when File.renameTo succeeds does it show a toast,
 * store the new path at the same position in the adapter's files list and refresh that row.
 */
package app.recordings

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import com.ralroren.livemicrophonemic.R
import java.io.File

class RenameClickListener : DialogInterface.OnClickListener {
    // 0 when created for an AllRecordingsAdapter, 1 for an AudioAdapter
    val `$mode`: Int
    val `$nameInput`: EditText
    val `$context`: Any
    val `$extension`: String
    val `$position`: Int

    /**
     * The EditText parameter is nullable here but is asserted non-null, so passing null throws at
     * construction.
     */
    constructor(mRenameDialogItemEditText: EditText?,
                allRecordingAdapter: AllRecordingsAdapter,
                position: Int,
                audioFormatString: String
    ) {
        `$mode` = 0
        `$nameInput` = mRenameDialogItemEditText!!
        `$context` = allRecordingAdapter
        `$position` = position
        `$extension` = audioFormatString
    }

    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        when (`$mode`) {
            0 -> {
                val adapter = `$context` as AllRecordingsAdapter
                // Trimming with it <= ' ' strips spaces and control characters at both ends. For
                // example, an input of "  song " with extension mp3 for a file in /x gives
                // /x/song.mp3.
                val newFilePathString: String = `$nameInput`.getText().toString().trim { it <= ' ' }
                // position must be in range of files; a null list or entry throws.
                val toBeRenamedFile = File(adapter.files?.get(`$position`)!!)
                val newFileString: String = File(adapter.files?.get(`$position`)!!).getAbsoluteFile().getParent() +
                        "/" + newFilePathString + "." + `$extension`
                val destinationFile = File(newFileString)
                // On failure the list and the row stay unchanged and no toast is shown.
                if (!toBeRenamedFile.renameTo(destinationFile)) return
                Toast.makeText(adapter.context!!, "" + adapter.context?.getString(R.string.nameUpdated), Toast.LENGTH_SHORT).show()
                adapter.files!![`$position`] = newFileString
                // Only this row is refreshed, since the list keeps its length and order.
                adapter.notifyItemChanged(`$position`)
            }
            else -> {
                val adapter = `$context` as AudioAdapter
                val newFilePathString: String = `$nameInput`.getText().toString().trim { it <= ' ' }
                val toBeRenamedFile = File(adapter.files?.get(`$position`)!!)
                val newFileString: String = File(adapter.files?.get(`$position`)!!).getAbsoluteFile().getParent() +
                        "/" + newFilePathString + "." + `$extension`
                val destinationFile = File(newFileString)
                if (!toBeRenamedFile.renameTo(destinationFile)) return
                Toast.makeText(adapter.context!!, "" + adapter.context?.getString(R.string.nameUpdated), Toast.LENGTH_SHORT).show()
                adapter.files!![`$position`] = newFileString
                adapter.notifyItemChanged(`$position`)
            }
        }
    }

    constructor(mRenameDialogItemEditText: EditText, audioAdapter: AudioAdapter, position: Int, audioFormatString: String) {
        `$mode` = 1
        `$nameInput` = mRenameDialogItemEditText
        `$context` = audioAdapter
        `$position` = position
        `$extension` = audioFormatString
    }
}
