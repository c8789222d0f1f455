/*
 * Renders a RecyclerView of sent bulk messages. Each row shows the send time, the recipient count
 * with the names joined by commas, and either emoji-parsed text or an audio bar. setData swaps the
 * whole list and redraws every row. Tapping the audio bar plays the file through
 * MessageAudioControl.getInstance and animates the row's icon until playback ends. Tapping send
 * opens GroupSendAty with that row's recipient list as the "data" extra.
 */
package com.ch.spim.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.activity.GroupSendAty;
import com.ch.spim.model.GroupSendInfo;
import com.ch.spim.utils.DateUtils;
import com.ralmerex.imkit.common.util.sys.TimeUtil;
import com.ralmerex.imkit.session.audio.MessageAudioControl;
import com.ralmerex.imkit.session.emoji.MoonUtil;

import java.util.ArrayList;

/**
 * 群发消息列表适配器
 */

public class GroupSendAdapter extends RecyclerView.Adapter<GroupSendAdapter.GroupSendHolder> {
    private Context context;
    private ArrayList<GroupSendInfo.GroupSend> list;

    /**
     * A null list becomes an empty one, so getItemCount and onBindViewHolder can call size and get
     * without checks. A non-null list is kept by reference, not copied, so the caller's later
     * edits appear only after a notify call.
     */
    public GroupSendAdapter(Context context, ArrayList<GroupSendInfo.GroupSend> list) {
        this.context = context;
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    @NonNull
    @Override
    public GroupSendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params from item_group_send apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_send, parent, false);
        return new GroupSendHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupSendHolder holder, int position) {
        GroupSendInfo.GroupSend groupSend = list.get(position);

        // The stored time is first converted to a long by DateUtils, then formatted for display by
        // TimeUtil.
        String time = TimeUtil.getTimeShowString(DateUtils.FormatTime2Long(groupSend.time), true);
        holder.tvTime.setText(time);

        final ArrayList<GroupSendInfo.GroupSend.Person> persons = groupSend.persons;
        holder.tvCount.setText(persons.size() + "位收件人：");
        // Each name is followed by a full-width comma "，" and the trailing one is then dropped:
        // persons A, B build "A，B，", which becomes "A，B".
        StringBuilder builder = new StringBuilder();
        for (GroupSendInfo.GroupSend.Person person : persons) {
            builder.append(person.name).append("，");
        }
        // With no recipients the builder stays empty; this check skips deleteCharAt, which would
        // otherwise be called with index -1.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        holder.tvPersons.setText(builder.toString());

        // type 1 is a text message, anything else is audio
        if (groupSend.type == 1) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.llAudio.setVisibility(View.GONE);
            MoonUtil.identifyFaceExpression(context, holder.tvContent, groupSend.msgContent, ImageSpan.ALIGN_BOTTOM);
        } else {
            holder.tvContent.setVisibility(View.GONE);
            holder.llAudio.setVisibility(View.VISIBLE);
            // Single-digit durations get a leading space so they stay close in width to two-digit
            // ones: 5 shows as " 5\"" and 12 shows as "12\"".
            if (groupSend.audioTime > 9) {
                holder.tvAudioTime.setText(groupSend.audioTime + "\"");
            } else {
                holder.tvAudioTime.setText(" " + groupSend.audioTime + "\"");
            }

            // Holders are recycled, so the listener is set again on every bind to capture this
            // row's image and file. Text rows leave any older listener in place but hide llAudio,
            // so it cannot be tapped.
            holder.llAudio.setOnClickListener(v -> {
                playAudio(holder.ivAudioImage, groupSend.audioFile);
            });
        }

        // The recipient ArrayList goes through the putExtra Serializable overload, so each Person
        // it holds must be serializable at runtime.
        holder.tvSend.setOnClickListener(v -> {
            Intent intent = new Intent(context, GroupSendAty.class);
            intent.putExtra("data", persons);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Uses the same null-to-empty rule as the constructor, then redraws all rows because the old
     * and new lists are not compared.
     */
    public void setData(ArrayList<GroupSendInfo.GroupSend> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Starts playback with zero delay. When the controller is ready, the animated background is
     * set and started. getPath supplies the file. When playback ends, the animation stops and the
     * static voice icon is restored. The instanceof guards mean a background that is not an
     * AnimationDrawable is shown but never started or stopped.
     */
    private void playAudio(ImageView imageView, String filePath) {
        MessageAudioControl.getInstance(context).startPlayAudioDelay(0, new MessageAudioControl.AudioControlListener() {
            @Override
            public void onAudioControllerReady() {
                imageView.setBackgroundResource(R.drawable.czyim_audio_animation_list_left);
                if (imageView.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                    animationDrawable.start();
                }
            }

            @Override
            public String getPath() {
                return filePath;
            }

            @Override
            public void onEndPlay() {
                if (imageView.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                    animationDrawable.stop();
                }
                imageView.setBackgroundResource(R.drawable.icon_voice_left3);
            }

        });
    }

    /**
     * Looks up each child view once per inflated row, so onBindViewHolder only sets content and
     * listeners.
     */
    class GroupSendHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvCount;
        TextView tvPersons;
        TextView tvContent;
        LinearLayout llAudio;
        ImageView ivAudioImage;
        TextView tvAudioTime;
        TextView tvSend;

        GroupSendHolder(View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_time);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvPersons = itemView.findViewById(R.id.tv_persons);
            tvContent = itemView.findViewById(R.id.tv_content);
            llAudio = itemView.findViewById(R.id.ll_audio);
            ivAudioImage = itemView.findViewById(R.id.iv_audio_image);
            tvAudioTime = itemView.findViewById(R.id.tv_audio_time);
            tvSend = itemView.findViewById(R.id.tv_send);
        }
    }
}
