/*
 * Keeps the chat transcript as a list of ChatMessage rows for a RecyclerView, with older rows at
 * index 0 and newer ones at the end. Loaded history goes through addMessagesFiltered, which drops
 * ids the adapter already holds, turns each message into an output row and, when it has input
 * text, an input row, and prepends them. Live messages go through appendMessage at the end. Each
 * row's read flag decides whether a date header is drawn, and every insert or removal moves that
 * flag toward the first row of each day. At bind time the output text gets the user name and
 * inline emoji images.
 */
package com.pelrazo.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrazo.api.model.ChatMessage;
import com.pelrazo.binding.ChatItemBinding;
import com.pelrazo.util.DateUtils;
import com.pelrazo.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pelrazo.ai.R;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MessageViewHolder> {
    /**
     * Row cap: addMessagesFiltered stops collecting at this many rows, and trimOldMessages drops
     * the oldest row once the list holds this many.
     */
    public final static int MAX_MESSAGES = 30;
    /**
     * One listener is set on every row's root view during binding, and it is cleared on detach so
     * the adapter stops holding it.
     */
    private View.OnClickListener itemClickListener;
    /**
     * Index 0 is the earliest row, because history is prepended and live messages are appended.
     * Each row's read flag controls its date header.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    /**
     * Replaces every <name> placeholder in output text at bind time.
     */
    private String userName;
    /**
     * Maps an inline tag such as <ハート> to its image. Each drawable is loaded once here and reused
     * by every span for that tag.
     */
    private Map<String, Drawable> emojiDrawables;

    public ChatAdapter(Context context, String userName) {
        this.userName = userName;

        /*
        Load all emojis in a map so, we can use them later in the message
         */
        emojiDrawables = new HashMap<>();
        // A tag only turns into an image when the output text contains it exactly, angle brackets
        // included.
        emojiDrawables.put("<キラキラ>", ContextCompat.getDrawable(context, R.drawable.emoji_kirakira));
        emojiDrawables.put("<アセ>", ContextCompat.getDrawable(context, R.drawable.emoji_ase));
        emojiDrawables.put("<イカリ>", ContextCompat.getDrawable(context, R.drawable.emoji_ikari));
        emojiDrawables.put("<ハート>", ContextCompat.getDrawable(context, R.drawable.emoji_haato));
        emojiDrawables.put("<オンプ>", ContextCompat.getDrawable(context, R.drawable.emoji_onpu));
        emojiDrawables.put("<クラッカー>", ContextCompat.getDrawable(context, R.drawable.emoji_kurakkaa));
        emojiDrawables.put("<ガッショウ>", ContextCompat.getDrawable(context, R.drawable.emoji_gasshou));
        emojiDrawables.put("<ビックリ>", ContextCompat.getDrawable(context, R.drawable.emoji_bikkuri));
        emojiDrawables.put("<ハテナ>", ContextCompat.getDrawable(context, R.drawable.emoji_hatena));
        emojiDrawables.put("<ニコニコ>", ContextCompat.getDrawable(context, R.drawable.emoji_nikoniko));
        emojiDrawables.put("<エガオ>", ContextCompat.getDrawable(context, R.drawable.emoji_egao));
        emojiDrawables.put("<ウインク>", ContextCompat.getDrawable(context, R.drawable.emoji_uinku));
        emojiDrawables.put("<ペロ>", ContextCompat.getDrawable(context, R.drawable.emoji_pero));
        emojiDrawables.put("<ナキワライ>", ContextCompat.getDrawable(context, R.drawable.emoji_nakiwarai));
        emojiDrawables.put("<ショウテン>", ContextCompat.getDrawable(context, R.drawable.emoji_shouten));
        emojiDrawables.put("<カナシイ>", ContextCompat.getDrawable(context, R.drawable.emoji_kanashii));
        emojiDrawables.put("<ゴウキュウ>", ContextCompat.getDrawable(context, R.drawable.emoji_goukyuu));
        emojiDrawables.put("<ピエン>", ContextCompat.getDrawable(context, R.drawable.emoji_pien));
        emojiDrawables.put("<グルグル>", ContextCompat.getDrawable(context, R.drawable.emoji_guruguru));
        emojiDrawables.put("<ションボリ>", ContextCompat.getDrawable(context, R.drawable.emoji_shonbori));
        emojiDrawables.put("<ナヤム>", ContextCompat.getDrawable(context, R.drawable.emoji_nayamu));
        emojiDrawables.put("<カオマッカ>", ContextCompat.getDrawable(context, R.drawable.emoji_kaomakka));
    }

    /**
     * Returns the number of rows added, which updateMessages passes to notifyItemRangeInserted.
     * Ids are checked only against rows already in the adapter, not against earlier entries of the
     * incoming list.
     */
    private int addMessagesFiltered(List<ChatMessage> messages) {
        List<ChatMessage> filteredMessages = new ArrayList<>();

        for (ChatMessage message : messages) {
            if (this.messages.stream().anyMatch(o -> message.getMessageId().equals(o.getMessageId()))) {
                continue;
            }
            // Every message yields a non-pending copy, which bind shows as the output bubble.
            ChatMessage newMessage = message.copy();
            newMessage.setPending(false);
            filteredMessages.add(newMessage);

            // The cap counts rows, not messages. A message with input text adds two rows, so 15
            // such messages fill all 30 slots, and the loop can stop between a message's two rows.
            if (filteredMessages.size() == MAX_MESSAGES) {
                break;
            }

            // Non-empty input text adds a second, pending copy, which bind shows as the user's
            // input bubble.
            if (message.getInputText() != null && !message.getInputText().isEmpty()) {
                ChatMessage newMessage2 = message.copy();
                newMessage2.setPending(true);
                filteredMessages.add(newMessage2);

                if (filteredMessages.size() == MAX_MESSAGES) {
                    break;
                }
            }
        }
        // Ordering follows ChatMessage's own compareTo. insertMessages keeps this order on screen.
        Collections.sort(filteredMessages);
        insertMessages(filteredMessages);
        return filteredMessages.size();
    }

    /**
     * Walks the list backwards and inserts each row at index 0, so the batch lands in front of the
     * existing rows in its original order. Each new front row gets the date header. The previous
     * front row loses its header unless the new row's day is earlier. For example, inserting a row
     * from the same day clears the old front's header, while a row from an earlier day leaves both
     * headers.
     */
    private void insertMessages(List<ChatMessage> messages) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage chatMessage = messages.get(i);
            // An empty adapter just gives its first inserted row a header.
            if (this.messages.size() == 0) {
                chatMessage.setRead(true);
            } else {
                ChatMessage chatMessage2 = this.messages.get(0);
                boolean result = isBefore(chatMessage.getChatDate(), chatMessage2.getChatDate());
                chatMessage.setRead(true);
                if (!result) {
                    chatMessage2.setRead(false);
                }
            }
            this.messages.add(0, chatMessage);
        }
    }

    /**
     * Builds the date header text from a yyyy-MM-dd HH:mm:ss string. An empty string gives an
     * empty label.
     */
    private String formatDateLabel(String orgDate) {
        String labelDate = "";
        if (orgDate.isEmpty()) {
            return labelDate;
        }

        Date date = DateUtils.parseDate(orgDate, "yyyy-MM-dd HH:mm:ss");
        Date now = new Date();

        Calendar calner = Calendar.getInstance();
        calner.setTime(now);
        int hour = calner.get(Calendar.HOUR_OF_DAY);
        int min = calner.get(Calendar.MINUTE);
        int sec = calner.get(Calendar.SECOND);

        // passedTime is the number of seconds since local midnight. At 10:30:15 it is 1800 + 36000
        // + 15 = 37815.
        long passedTime = 60 * min;
        passedTime += 3600 * hour;
        passedTime += sec;

        long difference = now.getTime() - date.getTime();
        long seconds = TimeUnit.MILLISECONDS.toSeconds(difference);

        // At 10:30:15, a message 7200 s old is within 37815 s, so it gets 今日. One that is 72000 s
        // old falls within 86400 + 37815 = 124215, so it gets 昨日. Older messages show month, day
        // and weekday. A future time gives negative seconds and lands in the first branch.
        if (seconds <= passedTime) {
            labelDate = "今日";
        } else if (seconds <= 86400 + passedTime) {
            labelDate = "昨日";
        } else {
            labelDate = DateUtils.formatDate(date, "MM/dd (E)");
        }
        return labelDate;
    }

    /**
     * Compares the year and WEEK_OF_YEAR of the given date with now, using the default Calendar's
     * rules for where a week starts.
     */
    private boolean isSameWeek(Date oldDate) {
        Calendar calner = Calendar.getInstance();
        int currentYear = calner.get(Calendar.YEAR);
        int currentWeekNumber = calner.get(Calendar.WEEK_OF_YEAR);
        calner.setTime(oldDate);
        int oldYear = calner.get(Calendar.YEAR);
        int oldWeekNumber = calner.get(Calendar.WEEK_OF_YEAR);

        return currentYear == oldYear && currentWeekNumber == oldWeekNumber;
    }

    /**
     * Returns a SpannableString over the unchanged text with an ImageSpan on each tag occurrence.
     * The tag's characters stay in the text under the image.
     */
    private SpannableString applyEmojiSpans(String message) {
        SpannableString ss = new SpannableString(message);
        for (String emojiName : emojiDrawables.keySet()) {
            // message is a working copy in which each handled occurrence is overwritten with the
            // same number of spaces. This lets indexOf find the next occurrence while positions
            // still line up with ss. For example, in a<ハテナ>b<ハテナ> the first tag covers 1..6, and
            // once it is blanked the second is found at 7.
            while (message.contains(emojiName)) {
                Drawable drawable = emojiDrawables.get(emojiName);
                int start = message.indexOf(emojiName);

                // Bounds must be set for the span to draw. Intrinsic size keeps the image at its
                // resource dimensions.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                ss.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
                        , start, start + emojiName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // To replace the applied emoji in the given message by spaces
                StringBuilder replaceStrBuilder = new StringBuilder();
                for (int index = 0; index < emojiName.length(); ++index) {
                    replaceStrBuilder.append(" ");
                }
                // replaceFirst takes the tag as a regex; angle brackets and letters match
                // literally.
                message = message.replaceFirst(emojiName, replaceStrBuilder.toString());
            }
        }
        return ss;
    }

    /**
     *
     * @param d1 a date string, compared by day (yyyy-MM-dd)
     * @param d2 a date string, compared by day (yyyy-MM-dd)
     * @return true if d1 is after d2
     */
    private boolean isAfter(String d1, String d2) {
        // Either date empty counts as not after, so appendMessage leaves the new row's flag as it
        // came.
        if (d1.isEmpty() || d2.isEmpty()) {
            return false;
        }
        Date date1 = DateUtils.parseDate(d1, "yyyy-MM-dd");
        Date date2 = DateUtils.parseDate(d2, "yyyy-MM-dd");
        return date1.after(date2);
    }

    /**
    *
    * @param d1 a date string, compared by day (yyyy-MM-dd)
    * @param d2 a date string, compared by day (yyyy-MM-dd)
    * @return true if d1 is before d2
    */
    private boolean isBefore(String d1, String d2) {
        // Either date empty counts as not before, so insertMessages clears the previous front
        // row's header.
        if (d1.isEmpty() || d2.isEmpty()) {
            return false;
        }
        Date date1 = DateUtils.parseDate(d1, "yyyy-MM-dd");
        Date date2 = DateUtils.parseDate(d2, "yyyy-MM-dd");
        return date1.before(date2);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The read flag decides whether the header shows. bind sets the raw output text first, and
     * this method then overwrites it with the name-substituted, emoji-spanned version, so that
     * order matters.
     */
    @Override
    public void onBindViewHolder(@NonNull ChatAdapter.MessageViewHolder holder, int position) {
        // Rebinding replaces the listener, so a recycled view always carries the current one.
        holder.itemView.setOnClickListener(itemClickListener);

        ChatMessage message = messages.get(position);

        if (message.isRead()) {
            String orgDate = message.getChatDate();
            String labelDate = formatDateLabel(orgDate);

            holder.binding.dateLabel.setText(labelDate);
            holder.setLabelVisibility(View.VISIBLE);
        } else {
            holder.setLabelVisibility(View.GONE);
        }

        holder.bind(message);

        String text = message.getOutputText();
        if (text != null) {
            if (text.contains("<name>")) {
                text = text.replace("<name>", userName);
            }
            SpannableString ss = applyEmojiSpans(text);
            holder.binding.outputMessage.setText(ss);
        }
    }

    @Override
    @NonNull
    public ChatAdapter.MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChatItemBinding binding = ChatItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);

        return new ChatAdapter.MessageViewHolder(binding);
    }

    /**
     * To delete an old message
     */
    void trimOldMessages() {
        // Runs only when the list holds at least MAX_MESSAGES rows, so index 1 exists. If the
        // removed oldest row had the header, the header moves to the new first row.
        // notifyItemChanged(0) after the removal rebinds that row so the header appears.
        if (messages.size() >= MAX_MESSAGES) {
            if (messages.get(0).isRead()) {
                messages.get(1).setRead(true);
            }
            messages.remove(0);
            notifyItemRemoved(0);
            notifyItemChanged(0);
        }
    }

    /**
     * Trimming first makes position the index the new row actually lands at. The new row gets a
     * header when the list is empty or its day is later than the last row's; otherwise its read
     * flag is left as it came in.
     */
    void appendMessage(ChatMessage message, boolean isNeedTrimmed) {
        if (isNeedTrimmed) {
            trimOldMessages();
        }

        int position = messages.size();

        if (position == 0) {
            message.setRead(true);
        } else {
            ChatMessage oldMessage = messages.get(position - 1);
            if (isAfter(message.getChatDate(), oldMessage.getChatDate())) {
                message.setRead(true);
            }
        }
        messages.add(message);
        notifyItemInserted(position);
    }

    /**
     * Returns the chat date of row 0, the earliest row, or null when empty.
     */
    String getLatestDate() {
        if (messages.size() > 0) {
            return messages.get(0).getChatDate();
        }
        return null;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * notifyItemChanged(0) comes before the range insert, so position 0 still means the old front
     * row, whose header insertMessages may have cleared. The new rows then fill positions 0 to
     * size-1.
     */
    void updateMessages(List<ChatMessage> messages) {
        int size = addMessagesFiltered(messages);
        notifyItemChanged(0, null);
        notifyItemRangeInserted(0, size);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        itemClickListener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * The fresh list goes through the same filtering and 30-row cap, then every row is redrawn.
     */
    void replaceMessages(List<ChatMessage> messages) {
        this.messages.clear();
        addMessagesFiltered(messages);
        notifyDataSetChanged();
    }

    /**
     * Every output row embeds the name at bind time, so all rows are rebound.
     */
    void setUserName(String userName) {
        this.userName = userName;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's binding. The width fields are static: the first holder computes them and all
     * later holders share them, with 0 meaning not yet computed.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        private static int screenWidth;
        private static int maxBubbleWidth;
        private ChatItemBinding binding;

        public MessageViewHolder(ChatItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Initialize only once
            if (screenWidth == 0) {
                screenWidth = DisplayUtils.getScreenWidth();
            }

            // Message bubble
            this.binding.inputMessage.setMaxWidth((int) (screenWidth * 0.4));
            // On a 1080 px screen, for example, the input bubble caps at 432 px and the time label
            // is 270 px.
            int timeLabelWidth = (int) (screenWidth * 0.25);
            this.binding.outputTime.setWidth(timeLabelWidth);

            // Max width of output message bubble
            if (maxBubbleWidth == 0) {
                // The output bubble gets what remains of the screen after a ratio-scaled fixed
                // width, the time label and 26 dp.
                float unremainedSpace = 235 * DisplayUtils.getScreenWidthRatio() + timeLabelWidth
                        + DisplayUtils.dpToPx(26.0F);
                maxBubbleWidth = (int) (screenWidth - unremainedSpace);
            }
            this.binding.outputMessage.setMaxWidth(maxBubbleWidth);
        }

        /**
         * The header text and its separator line always share visibility.
         */
        private void setLabelVisibility(int visibility) {
            this.binding.dateLabel.setVisibility(visibility);
            this.binding.dateLine.setVisibility(visibility);
        }

        /**
         * Pending rows show only the input bubble and its frame pieces; other rows show only the
         * output side, so each row shows exactly one side.
         */
        void bind(ChatMessage data) {
            boolean isPending = data.isPending();

            // 1. Enable elements of input message bubble and control visibility
            binding.inputMessage.setVisibility(isPending ? View.VISIBLE : View.GONE);
            binding.inputTime.setVisibility(isPending ? View.VISIBLE : View.GONE);

            binding.inputBubble.setVisibility(isPending ? View.VISIBLE : View.GONE);
            binding.inputFrameTopLeft.setVisibility(isPending ? View.VISIBLE : View.GONE);
            binding.inputFrameTop.setVisibility(isPending ? View.VISIBLE : View.GONE);
            binding.inputFrameTopRight.setVisibility(isPending ? View.VISIBLE : View.GONE);
            binding.inputFrameLeft.setVisibility(isPending ? View.VISIBLE : View.GONE);
            binding.inputFrameRight.setVisibility(isPending ? View.VISIBLE : View.GONE);
            binding.inputFrameBottomLeft.setVisibility(isPending ? View.VISIBLE : View.GONE);
            binding.inputFrameBottom.setVisibility(isPending ? View.VISIBLE : View.GONE);
            binding.inputFrameBottomRight.setVisibility(isPending ? View.VISIBLE : View.GONE);

            // 2. Enable elements of output message bubble and control visibility
            binding.outputIcon.setVisibility(isPending ? View.GONE : View.VISIBLE);
            binding.outputLabel.setVisibility(isPending ? View.GONE : View.VISIBLE);
            binding.outputBubble.setVisibility(isPending ? View.GONE : View.VISIBLE);
            binding.outputMessage.setVisibility(isPending ? View.GONE : View.VISIBLE);
            binding.outputTime.setVisibility(isPending ? View.GONE : View.VISIBLE);

            binding.outputFrameTopLeft.setVisibility(isPending ? View.GONE : View.VISIBLE);
            binding.outputFrameTop.setVisibility(isPending ? View.GONE : View.VISIBLE);
            binding.outputFrameTopRight.setVisibility(isPending ? View.GONE : View.VISIBLE);
            binding.outputFrameLeft.setVisibility(isPending ? View.GONE : View.VISIBLE);
            binding.outputFrameRight.setVisibility(isPending ? View.GONE : View.VISIBLE);
            binding.outputFrameBottomLeft.setVisibility(isPending ? View.GONE : View.VISIBLE);
            binding.outputFrameBottom.setVisibility(isPending ? View.GONE : View.VISIBLE);
            binding.outputFrameBottomRight.setVisibility(isPending ? View.GONE : View.VISIBLE);

            // 3. Message and its time
            if (isPending) {
                binding.inputMessage.setText(data.getInputText());
                binding.inputTime.setText(data.getDisplayTime());
            } else {
                binding.outputMessage.setText(data.getOutputText());
                binding.outputTime.setText(data.getDisplayTime());
            }

            // 4. Message Alignments
            if (binding.inputMessage.getText().length() < 5) {
                binding.inputMessage.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                binding.inputMessage.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }

            if (binding.outputMessage.getText().length() < 5) {
                binding.outputMessage.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                binding.outputMessage.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }
        }
    }
}
