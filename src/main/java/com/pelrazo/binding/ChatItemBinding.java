/*
 * Binds one chat row by resolving every child view of item_chat by id and holding them in public
 * final fields; it keeps no state and runs no binding pass. Both inflate methods inflate detached
 * and add the root to the parent themselves. bind checks the ids one at a time in a fixed order,
 * stops at the first view it cannot find and throws with that view's resource name. The
 * constructor is private and only stores references, so bind is the only path that builds an
 * instance and the only place the layout is checked.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

/**
 * View binding for item_chat: one chat row, the user's message on the input side and the
 * character's on the output side, each bubble edged by eight frame pieces.
 */
public final class ChatItemBinding implements ViewBinding {
  /**
   * The item_chat root; bind casts the passed view to ConstraintLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from tvChatDate; dateLine comes from vDateLine.
   */
  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final View dateLine;

  /**
   * Resolved from flInputBubble; the eight inputFrame views come from the matching vInputFrame
   * ids.
   */
  @NonNull
  public final View inputBubble;

  @NonNull
  public final View inputFrameTop;

  @NonNull
  public final View inputFrameTopLeft;

  @NonNull
  public final View inputFrameTopRight;

  @NonNull
  public final View inputFrameLeft;

  @NonNull
  public final View inputFrameRight;

  @NonNull
  public final View inputFrameBottom;

  @NonNull
  public final View inputFrameBottomLeft;

  @NonNull
  public final View inputFrameBottomRight;

  /**
   * Resolved from tvChatMessageInput; inputTime comes from tvInputTime.
   */
  @NonNull
  public final TextView inputMessage;

  @NonNull
  public final TextView inputTime;

  /**
   * Resolved from flOutputBubble; the eight outputFrame views come from the matching vOutputFrame
   * ids.
   */
  @NonNull
  public final View outputBubble;

  @NonNull
  public final View outputFrameTop;

  @NonNull
  public final View outputFrameTopLeft;

  @NonNull
  public final View outputFrameTopRight;

  @NonNull
  public final View outputFrameLeft;

  @NonNull
  public final View outputFrameRight;

  @NonNull
  public final View outputFrameBottom;

  @NonNull
  public final View outputFrameBottomLeft;

  @NonNull
  public final View outputFrameBottomRight;

  /**
   * Resolved from ivOutputIcon; outputLabel comes from vOutputLabel.
   */
  @NonNull
  public final ImageView outputIcon;

  @NonNull
  public final View outputLabel;

  /**
   * Resolved from tvChatMessageOutput; outputTime comes from tvOutputTime.
   */
  @NonNull
  public final TextView outputMessage;

  @NonNull
  public final TextView outputTime;

  private ChatItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateLabel,
      @NonNull View dateLine, @NonNull View inputBubble, @NonNull View inputFrameTop,
      @NonNull View inputFrameTopLeft, @NonNull View inputFrameTopRight,
      @NonNull View inputFrameLeft, @NonNull View inputFrameRight, @NonNull View inputFrameBottom,
      @NonNull View inputFrameBottomLeft, @NonNull View inputFrameBottomRight,
      @NonNull TextView inputMessage, @NonNull TextView inputTime, @NonNull View outputBubble,
      @NonNull View outputFrameTop, @NonNull View outputFrameTopLeft,
      @NonNull View outputFrameTopRight, @NonNull View outputFrameLeft,
      @NonNull View outputFrameRight, @NonNull View outputFrameBottom,
      @NonNull View outputFrameBottomLeft, @NonNull View outputFrameBottomRight,
      @NonNull ImageView outputIcon, @NonNull View outputLabel, @NonNull TextView outputMessage,
      @NonNull TextView outputTime) {
    this.rootView = rootView;
    this.dateLabel = dateLabel;
    this.dateLine = dateLine;
    this.inputBubble = inputBubble;
    this.inputFrameTop = inputFrameTop;
    this.inputFrameTopLeft = inputFrameTopLeft;
    this.inputFrameTopRight = inputFrameTopRight;
    this.inputFrameLeft = inputFrameLeft;
    this.inputFrameRight = inputFrameRight;
    this.inputFrameBottom = inputFrameBottom;
    this.inputFrameBottomLeft = inputFrameBottomLeft;
    this.inputFrameBottomRight = inputFrameBottomRight;
    this.inputMessage = inputMessage;
    this.inputTime = inputTime;
    this.outputBubble = outputBubble;
    this.outputFrameTop = outputFrameTop;
    this.outputFrameTopLeft = outputFrameTopLeft;
    this.outputFrameTopRight = outputFrameTopRight;
    this.outputFrameLeft = outputFrameLeft;
    this.outputFrameRight = outputFrameRight;
    this.outputFrameBottom = outputFrameBottom;
    this.outputFrameBottomLeft = outputFrameBottomLeft;
    this.outputFrameBottomRight = outputFrameBottomRight;
    this.outputIcon = outputIcon;
    this.outputLabel = outputLabel;
    this.outputMessage = outputMessage;
    this.outputTime = outputTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater then returns
    // the row root itself rather than the parent, and bind needs the root; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_chat, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id.
   */
  @NonNull
  public static ChatItemBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it holds the id of the view that was not
    // found.
    int id;
    // Each break leaves this block and falls through to the throw below; reaching the return means
    // all 26 child views were found. If both vInputFrameLeft and tvOutputTime are absent, the
    // search stops at vInputFrameLeft, the earlier one, and only that name appears in the message.
    missingId: {
      id = R.id.tvChatDate;
      // The cast runs before the null check, so a view with this id that is not a TextView throws
      // ClassCastException instead of taking the missing-id path.
      TextView dateLabel = (TextView) rootView.findViewById(id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.vDateLine;
      View dateLine = rootView.findViewById(id);
      if (dateLine == null) {
        break missingId;
      }

      // The bubbles, frame pieces, date line and label are typed as plain View, so these ids
      // accept any widget type.
      id = R.id.flInputBubble;
      View inputBubble = rootView.findViewById(id);
      if (inputBubble == null) {
        break missingId;
      }

      id = R.id.vInputFrameTop;
      View inputFrameTop = rootView.findViewById(id);
      if (inputFrameTop == null) {
        break missingId;
      }

      id = R.id.vInputFrameTopLeft;
      View inputFrameTopLeft = rootView.findViewById(id);
      if (inputFrameTopLeft == null) {
        break missingId;
      }

      id = R.id.vInputFrameTopRight;
      View inputFrameTopRight = rootView.findViewById(id);
      if (inputFrameTopRight == null) {
        break missingId;
      }

      id = R.id.vInputFrameLeft;
      View inputFrameLeft = rootView.findViewById(id);
      if (inputFrameLeft == null) {
        break missingId;
      }

      id = R.id.vInputFrameRight;
      View inputFrameRight = rootView.findViewById(id);
      if (inputFrameRight == null) {
        break missingId;
      }

      id = R.id.vInputFrameBottom;
      View inputFrameBottom = rootView.findViewById(id);
      if (inputFrameBottom == null) {
        break missingId;
      }

      id = R.id.vInputFrameBottomLeft;
      View inputFrameBottomLeft = rootView.findViewById(id);
      if (inputFrameBottomLeft == null) {
        break missingId;
      }

      id = R.id.vInputFrameBottomRight;
      View inputFrameBottomRight = rootView.findViewById(id);
      if (inputFrameBottomRight == null) {
        break missingId;
      }

      id = R.id.tvChatMessageInput;
      TextView inputMessage = (TextView) rootView.findViewById(id);
      if (inputMessage == null) {
        break missingId;
      }

      id = R.id.tvInputTime;
      TextView inputTime = (TextView) rootView.findViewById(id);
      if (inputTime == null) {
        break missingId;
      }

      id = R.id.flOutputBubble;
      View outputBubble = rootView.findViewById(id);
      if (outputBubble == null) {
        break missingId;
      }

      id = R.id.vOutputFrameTop;
      View outputFrameTop = rootView.findViewById(id);
      if (outputFrameTop == null) {
        break missingId;
      }

      id = R.id.vOutputFrameTopLeft;
      View outputFrameTopLeft = rootView.findViewById(id);
      if (outputFrameTopLeft == null) {
        break missingId;
      }

      id = R.id.vOutputFrameTopRight;
      View outputFrameTopRight = rootView.findViewById(id);
      if (outputFrameTopRight == null) {
        break missingId;
      }

      id = R.id.vOutputFrameLeft;
      View outputFrameLeft = rootView.findViewById(id);
      if (outputFrameLeft == null) {
        break missingId;
      }

      id = R.id.vOutputFrameRight;
      View outputFrameRight = rootView.findViewById(id);
      if (outputFrameRight == null) {
        break missingId;
      }

      id = R.id.vOutputFrameBottom;
      View outputFrameBottom = rootView.findViewById(id);
      if (outputFrameBottom == null) {
        break missingId;
      }

      id = R.id.vOutputFrameBottomLeft;
      View outputFrameBottomLeft = rootView.findViewById(id);
      if (outputFrameBottomLeft == null) {
        break missingId;
      }

      id = R.id.vOutputFrameBottomRight;
      View outputFrameBottomRight = rootView.findViewById(id);
      if (outputFrameBottomRight == null) {
        break missingId;
      }

      id = R.id.ivOutputIcon;
      ImageView outputIcon = (ImageView) rootView.findViewById(id);
      if (outputIcon == null) {
        break missingId;
      }

      id = R.id.vOutputLabel;
      View outputLabel = rootView.findViewById(id);
      if (outputLabel == null) {
        break missingId;
      }

      id = R.id.tvChatMessageOutput;
      TextView outputMessage = (TextView) rootView.findViewById(id);
      if (outputMessage == null) {
        break missingId;
      }

      id = R.id.tvOutputTime;
      TextView outputTime = (TextView) rootView.findViewById(id);
      if (outputTime == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a missing child is reported
      // before a wrongly typed root.
      return new ChatItemBinding((ConstraintLayout) rootView, dateLabel, dateLine, inputBubble,
          inputFrameTop, inputFrameTopLeft, inputFrameTopRight, inputFrameLeft, inputFrameRight,
          inputFrameBottom, inputFrameBottomLeft, inputFrameBottomRight, inputMessage, inputTime,
          outputBubble, outputFrameTop, outputFrameTopLeft, outputFrameTopRight, outputFrameLeft,
          outputFrameRight, outputFrameBottom, outputFrameBottomLeft, outputFrameBottomRight,
          outputIcon, outputLabel, outputMessage, outputTime);
    }
    // getResourceName returns a package-qualified name of the form package:id/entry, which the
    // exception message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
