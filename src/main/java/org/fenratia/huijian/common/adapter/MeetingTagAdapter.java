/*
 * Binds a list of strings to a RecyclerView, inflating item_meeting_tag for each row and putting
 * the string at the row's position into its tv_meeting_tag text.
 */
package org.fenratia.huijian.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.fenratia.gbz.R;

/**
 * The meeting's properties or notices on the detail page, one line each.
 */
public class MeetingTagAdapter extends RecyclerView.Adapter<MeetingTagAdapter.TagHolder> {
    /**
     * Held as given rather than copied, so later changes to the caller's list show after a notify
     * call.
     */
    private final List<String> list;

    public MeetingTagAdapter(List<String> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        holder.tagText.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView tagText;

        TagHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tv_meeting_tag);
        }
    }
}
