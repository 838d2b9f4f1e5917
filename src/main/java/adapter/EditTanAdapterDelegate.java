/*
 * Shows a row with a text field and a confirm button, and hands whatever the user typed to the
 * TanSubmitListener given at construction. createViewHolder inflates the row and looks up both
 * views once per holder. bindTypedViewHolder then fills them from an EditTanItem and attaches
 * fresh listeners on every bind. The keyboard's send action and a button tap both route the
 * field's current text through submit to the same listener.
 */
package adapter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.delegate.TypedListDelegate;
import app.resources2.IdRes;
import app.resources3.LayoutIds;
import de.belbenia.smartphone.android.module.telranor.ui.inputtan.TanItemAdapter;
import item.EditTanItem;
import item.ListItem;

import java.util.List;

public class EditTanAdapterDelegate
  extends TypedListDelegate<EditTanItem, ListItem, EditTanAdapterDelegate.EditTanHolder> {
  private LayoutInflater inflater;
  private final TanItemAdapter.TanSubmitListener listener;

  public EditTanAdapterDelegate(final Activity activity,
    final TanItemAdapter.TanSubmitListener listener) {
    inflater = activity.getLayoutInflater();
    this.listener = listener;
  }

  /**
   * Both input paths end here, and the text is passed exactly as typed, so an empty field yields
   * an empty string; a null listener would fail on the first submit.
   */
  private void submit(final String userInput) {
    listener.onTanSubmit(userInput);
  }

  @Override
  protected boolean isForItem(
    final ListItem item,
    final List<ListItem> items,
    final int position) {
    return ((item instanceof EditTanItem));
  }

  @Override
  protected void bindTypedViewHolder(
    final EditTanItem item,
    final EditTanHolder holder,
    final List<Object> payloads) {
    // With no initial input the field is left untouched and keeps whatever text it already holds.
    if (item.getInitialInput() != null) {
      holder.inputField.setText(item.getInitialInput());
    }
    holder.inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean handled = false;
        // Only the send action submits and reports the event as handled; for any other action,
        // returning false lets the platform's default handling run.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          final String userInput = v.getText().toString();
          submit(userInput);
          handled = true;
        }
        return handled;
      }
    });
    holder.confirmButton.setText(item.getButtonText());
    holder.confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        final String userInput = holder.inputField.getText().toString();
        submit(userInput);
      }
    });
  }

  @Override
  protected EditTanHolder createViewHolder(final ViewGroup parent) {
    return new EditTanHolder(inflater.inflate(LayoutIds.tan_input_item, parent, false));
  }

  static class EditTanHolder
    extends RecyclerView.ViewHolder {
    protected EditText inputField;
    protected Button confirmButton;

    public EditTanHolder(final View view) {
      super(view);
      inputField = (EditText) view.findViewById(IdRes.tan_input);
      confirmButton = (Button) view.findViewById(IdRes.confirm_button);
    }
  }
}
