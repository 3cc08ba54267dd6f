/*
 * Adapter for the character rows in the picture popup. setCharacters keeps only entries that have
 * pictures, bind styles each row by its name and selected flag, and a tap reports the entry at
 * that row to the CharacterClickListener. The context captured in onCreateViewHolder is what bind
 * uses to read colors, so a holder's creation has to precede its binding.
 */
package com.pelrazo.ui.alarm.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrazo.data.model.api.response.EntryListResponse.Entry;
import com.pelrazo.binding.AlarmCharacterItemBinding;
import com.pelrazo.ui.base.BaseViewHolder;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.DisplayUtils;

import java.util.ArrayList;

import pelrazo.ai.R;

public class CharacterAdapter extends RecyclerView.Adapter<CharacterAdapter.CharacterViewHolder> {
    /**
     * Filtered copy of the last list given to setCharacters; row positions index this list, not
     * the caller's.
     */
    private final ArrayList<Entry> characters = new ArrayList<>();
    /**
     * Set from the parent on each holder creation and read by bind for color lookups.
     */
    private Context context;
    private CharacterClickListener clickListener;

    /**
     * The listener may be null, in which case taps are ignored.
     */
    public CharacterAdapter(CharacterClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CharacterViewHolder holder, int position) {
        // The click lambda captures this position, so it reports the entry that sat at the row's
        // position when it was bound.
        holder.bind(position);
        holder.binding.rootView.setOnClickListener(view -> {
            if (clickListener != null) clickListener.onCharacterClick(characters.get(position));
        });
    }

    @NonNull
    @Override
    public CharacterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        AlarmCharacterItemBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_alarm_character, parent, false);
        return new CharacterViewHolder(binding);
    }

    /**
     * Entries with an empty item list are skipped. For example, of three entries where one has no
     * pictures, two rows are shown. The whole list is then redrawn.
     */
    public void setCharacters(ArrayList<Entry> characters) {
        this.characters.clear();

        for (Entry e: characters) {
            if (e.getItems().size() > 0) this.characters.add(e);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return characters.size();
    }

    /**
     * Implemented by AlarmPicturePopup to react to taps on a character row.
     */
    public interface CharacterClickListener {
        void onCharacterClick(Entry item);
    }

    public class CharacterViewHolder extends BaseViewHolder {
        private AlarmCharacterItemBinding binding;

        public CharacterViewHolder(AlarmCharacterItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        @Override
        public void bind(int position) {
            // Entries reaching this point already passed the non-empty filter in setCharacters, so
            // the items check below holds for them.
            final Entry character = characters.get(position);
            if (character != null) {
                if (character.getItems().size() > 0) {
                    binding.tvTitle.setText(character.getName());
                    // Each of the four names maps to its own color resource. A selected row is
                    // fully opaque, with white text on that color; an unselected row is at 0.85
                    // alpha, with colored text on white. Any other name gets only its title, so
                    // the rest of the row keeps whatever a reused holder last showed.
                    switch (character.getName().trim()) {
                        case "水原千鶴":
                            if (character.isSelected()) {
                                binding.rootView.setAlpha(1.0f);
                                binding.tvTitle.setTextColor(Color.WHITE);

                                binding.rootView.setBackgroundColor(context.getColor(R.color.color_character_1));
                            } else {
                                binding.rootView.setAlpha(0.85f);
                                binding.tvTitle.setTextColor(context.getColor(R.color.color_character_1));

                                binding.rootView.setBackgroundColor(Color.WHITE);
                            }

                            // The rounded 8dp stroke in the character's color is drawn whether the
                            // row is selected or not, so the outline marks the character in both
                            // states.
                            BindingAdapters.setRoundedStroke(binding.getRoot(), context.getColor(R.color.color_character_1), DisplayUtils.dpToPx(8f));
                            break;

                        case "七海麻美":
                            if (character.isSelected()) {
                                binding.rootView.setAlpha(1.0f);
                                binding.tvTitle.setTextColor(Color.WHITE);

                                binding.rootView.setBackgroundColor(context.getColor(R.color.color_character_2));
                            } else {
                                binding.rootView.setAlpha(0.85f);
                                binding.tvTitle.setTextColor(context.getColor(R.color.color_character_2));

                                binding.rootView.setBackgroundColor(Color.WHITE);
                            }

                            BindingAdapters.setRoundedStroke(binding.getRoot(), context.getColor(R.color.color_character_2), DisplayUtils.dpToPx(8f));
                            break;

                        case "更科瑠夏":
                            if (character.isSelected()) {
                                binding.rootView.setAlpha(1.0f);
                                binding.tvTitle.setTextColor(Color.WHITE);

                                binding.rootView.setBackgroundColor(context.getColor(R.color.color_character_3));
                            } else {
                                binding.rootView.setAlpha(0.85f);
                                binding.tvTitle.setTextColor(context.getColor(R.color.color_character_3));

                                binding.rootView.setBackgroundColor(Color.WHITE);
                            }

                            BindingAdapters.setRoundedStroke(binding.getRoot(), context.getColor(R.color.color_character_3), DisplayUtils.dpToPx(8f));
                            break;

                        case "桜沢 墨":
                            if (character.isSelected()) {
                                binding.rootView.setAlpha(1.0f);
                                binding.tvTitle.setTextColor(Color.WHITE);

                                binding.rootView.setBackgroundColor(context.getColor(R.color.color_character_4));
                            } else {
                                binding.rootView.setAlpha(0.85f);
                                binding.tvTitle.setTextColor(context.getColor(R.color.color_character_4));

                                binding.rootView.setBackgroundColor(Color.WHITE);
                            }

                            BindingAdapters.setRoundedStroke(binding.getRoot(), context.getColor(R.color.color_character_4), DisplayUtils.dpToPx(8f));
                            break;
                    }
                }
            }
        }
    }
}
