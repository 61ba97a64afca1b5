package com.weltalia.one.fsbiz.message.adapter;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.nim.drop.DropFake;
import com.dravano.nim.helper.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.weltalia.one.R;

import java.util.List;

import ui.common.ImageLoader;

/**
 * The conversation list: each recent contact with its avatar and name, the last message, its time
 * and the unread badge. The callback gives the text shown for the last message.
 */
public class FsMessageAdapter extends RecyclerView.Adapter<FsMessageAdapter.ContactHolder> {

    public interface Callback {
        String getDigest(RecentContact recent);
    }

    private final List<RecentContact> contacts;
    private Callback callback;

    public FsMessageAdapter(RecyclerView recyclerView, List<RecentContact> contacts) {
        this.contacts = contacts;
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(recyclerView.getContext()));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public RecentContact getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @NonNull
    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fs_message_item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        RecentContact recent = contacts.get(position);
        holder.name.setText(recent.getContactId());
        holder.avatar.setImageResource(R.mipmap.fs_user_ic_def_avatar);
        UserInfoHelper.getUser(recent.getContactId(), new UserInfoHelper.FetchUserInfoListener() {
            @Override
            public void success(NimUserInfo user) {
                holder.name.setText(user.getName());
                ImageLoader.loadAvatar(holder.avatar, user.getAvatar());
            }

            @Override
            public void failed(String msg) {
            }
        });
        holder.message.setText(callback != null ? callback.getDigest(recent) : recent.getContent());
        holder.time.setText(DateUtils.getRelativeTimeSpanString(recent.getTime()));
        int unread = recent.getUnreadCount();
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    public static class ContactHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView message;
        final TextView time;
        final DropFake unread;

        ContactHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_nick_name);
            message = itemView.findViewById(R.id.tv_message);
            time = itemView.findViewById(R.id.tv_time);
            unread = itemView.findViewById(R.id.tv_unread);
        }
    }
}
