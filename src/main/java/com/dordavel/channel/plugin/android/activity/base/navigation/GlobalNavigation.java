/*
 * A bar that shows a title and, after it, one button for each Button constant added. In a
 * horizontal layout the title takes all spare width (width 0, weight 1). Titles and labels are
 * looked up by key through ResUtils.getString, and every click goes to the single listener that
 * was set last.
 */
package com.dordavel.channel.plugin.android.activity.base.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavel.channel.plugin.android.util.ResUtils;

import java.util.EnumSet;
import java.util.Set;

public class GlobalNavigation extends LinearLayout {
  public enum Button {
    EXIT("ch.button.exit");

    @NonNull
    private final String titleKey;

    Button(@NonNull final String titleKey) {
      this.titleKey = titleKey;
    }
  }

  @NonNull
  private final TextView title;
  @NonNull
  private final Set<Button> buttons = EnumSet.noneOf(Button.class);
  @Nullable
  private OnGlobalNavigationButtonClickListener buttonClickListener;

  public GlobalNavigation(@NonNull final Context context, @Nullable final AttributeSet attrs) {
    super(context, attrs);
    title = new TextView(context);
    addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
  }

  public void setTitleKey(@NonNull final String titleKey) {
    title.setText(ResUtils.getString(getContext(), titleKey));
  }

  public void addButton(@NonNull final Button button) {
    // Set.add returns false when the constant is already present, so adding the same button twice
    // creates no second view.
    if (!buttons.add(button)) {
      return;
    }
    android.widget.Button view = new android.widget.Button(getContext());
    view.setText(ResUtils.getString(getContext(), button.titleKey));
    // The listener is read at click time. A listener set after addButton still gets clicks, and
    // when no listener is set, clicks are dropped.
    view.setOnClickListener(v -> {
      if (buttonClickListener != null) {
        buttonClickListener.onButtonClick(button);
      }
    });
    addView(view);
  }

  public void setButtonClickListener(@Nullable final OnGlobalNavigationButtonClickListener buttonClickListener) {
    this.buttonClickListener = buttonClickListener;
  }
}
