/*
 * Binds a debug drawer section for MQTT: connect, subscribe and publish buttons, a text input for
 * publishing, a description, and label and value text pairs for connection, subscription, publish
 * and message status. inflate builds R.layout.mqtt_drawer_debug_module and delegates to bind. bind
 * looks up the thirteen child ids in order, throws naming the first one absent, and finally casts
 * the root to DebugDrawerExpandableView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;

public final class MqttDrawerDebugBinding implements ViewBinding {
  /**
   * The root is typed as DebugDrawerExpandableView, so getRoot returns that type and callers need
   * no cast.
   */
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final Button connectButton;

  /**
   * Each status has a label view and a value view, bound from separate ids with the shared
   * debugMqtt prefix.
   */
  @NonNull
  public final TextView connectionStatusLabel;

  @NonNull
  public final TextView connectionStatusValue;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView messageValue;

  @NonNull
  public final Button publishButton;

  @NonNull
  public final TextView publishStatusLabel;

  @NonNull
  public final TextView publishStatusValue;

  /**
   * This is the TextInputLayout itself; no inner edit field is bound separately here.
   */
  @NonNull
  public final TextInputLayout publishText;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final TextView subscriptionStatusLabel;

  @NonNull
  public final TextView subscriptionStatusValue;

  private MqttDrawerDebugBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull Button connectButton, @NonNull TextView connectionStatusLabel,
      @NonNull TextView connectionStatusValue, @NonNull TextView descriptionText,
      @NonNull TextView messageLabel, @NonNull TextView messageValue, @NonNull Button publishButton,
      @NonNull TextView publishStatusLabel, @NonNull TextView publishStatusValue,
      @NonNull TextInputLayout publishText, @NonNull Button subscribeButton,
      @NonNull TextView subscriptionStatusLabel, @NonNull TextView subscriptionStatusValue) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.connectionStatusLabel = connectionStatusLabel;
    this.connectionStatusValue = connectionStatusValue;
    this.descriptionText = descriptionText;
    this.messageLabel = messageLabel;
    this.messageValue = messageValue;
    this.publishButton = publishButton;
    this.publishStatusLabel = publishStatusLabel;
    this.publishStatusValue = publishStatusValue;
    this.publishText = publishText;
    this.subscribeButton = subscribeButton;
    this.subscriptionStatusLabel = subscriptionStatusLabel;
    this.subscriptionStatusValue = subscriptionStatusValue;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static MqttDrawerDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent used only for layout params, and added just
    // when asked. attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.mqtt_drawer_debug_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MqttDrawerDebugBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null breaks out with id still naming that view, so later ids are never looked up
    // once one is missing.
    missingId: {
      id = R.id.debugMqttConnectButton;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.debugMqttConnectionStatusLabel;
      TextView connectionStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusLabel == null) {
        break missingId;
      }

      id = R.id.debugMqttConnectionStatusValue;
      TextView connectionStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusValue == null) {
        break missingId;
      }

      id = R.id.debugMqttDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.debugMqttMessageLabel;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.debugMqttMessageValue;
      TextView messageValue = ViewBindings.findChildViewById(rootView, id);
      if (messageValue == null) {
        break missingId;
      }

      id = R.id.debugMqttPublishButton;
      Button publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.debugMqttPublishStatusLabel;
      TextView publishStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (publishStatusLabel == null) {
        break missingId;
      }

      id = R.id.debugMqttPublishStatusValue;
      TextView publishStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (publishStatusValue == null) {
        break missingId;
      }

      id = R.id.debugMqttPublishText;
      // findChildViewById is generic, so a view under this id that is not a TextInputLayout fails
      // right here with ClassCastException, not with the missing-view message.
      TextInputLayout publishText = ViewBindings.findChildViewById(rootView, id);
      if (publishText == null) {
        break missingId;
      }

      id = R.id.debugMqttSubscribeButton;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.debugMqttSubscriptionStatusLabel;
      TextView subscriptionStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusLabel == null) {
        break missingId;
      }

      id = R.id.debugMqttSubscriptionStatusValue;
      TextView subscriptionStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusValue == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups pass, so a wrong root type is
      // reported after, not before, any missing child.
      return new MqttDrawerDebugBinding((DebugDrawerExpandableView) rootView, connectButton,
          connectionStatusLabel, connectionStatusValue, descriptionText, messageLabel, messageValue,
          publishButton, publishStatusLabel, publishStatusValue, publishText, subscribeButton,
          subscriptionStatusLabel, subscriptionStatusValue);
    }
    // Only the first missing id reaches the message, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
