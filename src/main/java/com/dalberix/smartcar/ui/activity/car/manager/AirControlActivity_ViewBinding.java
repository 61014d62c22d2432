/*
 * Binds the views of an AirControlActivity layout to that activity's public fields, and later
 * releases them. The constructor looks up each view by resource id inside the given source view,
 * checks its class, and stores it in the matching field of target. unbind clears the same fields.
 * The only state is the target reference. unbind sets it to null first, so a second unbind call
 * throws IllegalStateException. The object must be built only after source holds a layout with
 * every listed id, because each lookup is required.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

/**
 * Implements the ButterKnife Unbinder contract, so the activity can keep this object and release
 * all its bound views through a single unbind call.
 */
public class AirControlActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs. It is the only marker unbind uses to tell
     * whether the binding is still live.
     */
    public AirControlActivity target;

    /**
     * Precondition: source's view tree contains every id below with a compatible view class. The
     * first lookup that fails throws, so the object is never returned. Fields assigned before that
     * point stay set on the activity.
     */
    public AirControlActivity_ViewBinding(AirControlActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call searches source for the id. It throws
        // IllegalStateException if no view has that id, and also throws if the view cannot be cast
        // to the class given last. The result is never null.
        target.rl_wind_left = Utils.findRequiredViewAsType(source, R.id.rl_wind_left, StringDecoder.decode("", ""), RelativeLayout.class);
        target.rl_wind_right = Utils.findRequiredViewAsType(source, R.id.rl_wind_right, StringDecoder.decode("", ""), RelativeLayout.class);
        // These fields are bound with ImageView.class, so the layout entries for these ids must be
        // ImageView or a subclass. A different widget there fails the cast at bind time.
        target.windLeftoffRb = Utils.findRequiredViewAsType(source, R.id.wind_left_off_rb, StringDecoder.decode("", ""), ImageView.class);
        target.windLeftoneRb = Utils.findRequiredViewAsType(source, R.id.wind_left_one_rb, StringDecoder.decode("", ""), ImageView.class);
        target.windLefttwoRb = Utils.findRequiredViewAsType(source, R.id.wind_left_two_rb, StringDecoder.decode("", ""), ImageView.class);
        target.windLeftthreeRb = Utils.findRequiredViewAsType(source, R.id.wind_left_three_rb, StringDecoder.decode("", ""), ImageView.class);
        // Bound as RadioGroup, so this id in the layout must be a RadioGroup or a subclass.
        target.seatLeftwindRg = Utils.findRequiredViewAsType(source, R.id.seat_leftwind_rg, StringDecoder.decode("", ""), RadioGroup.class);
        target.tvLeftWind = Utils.findRequiredViewAsType(source, R.id.tv_left_wind, StringDecoder.decode("", ""), TextView.class);
        // The right-side set repeats the left-side pattern with its own ids: four ImageViews, then
        // a RadioGroup, then a TextView. Each id must exist separately in the layout.
        target.windRightoffRb = Utils.findRequiredViewAsType(source, R.id.wind_right_off_rb, StringDecoder.decode("", ""), ImageView.class);
        target.windRightoneRb = Utils.findRequiredViewAsType(source, R.id.wind_right_one_rb, StringDecoder.decode("", ""), ImageView.class);
        target.windRighttwoRb = Utils.findRequiredViewAsType(source, R.id.wind_right_two_rb, StringDecoder.decode("", ""), ImageView.class);
        target.windRightthreeRb = Utils.findRequiredViewAsType(source, R.id.wind_right_three_rb, StringDecoder.decode("", ""), ImageView.class);
        target.seatRightwindRg = Utils.findRequiredViewAsType(source, R.id.seat_rightwind_rg, StringDecoder.decode("", ""), RadioGroup.class);
        target.tvRightWind = Utils.findRequiredViewAsType(source, R.id.tv_right_wind, StringDecoder.decode("", ""), TextView.class);
        // The hit sets use the same structure as the wind sets: four ImageViews, one RadioGroup
        // and one TextView per side.
        target.hitLeftoffRb = Utils.findRequiredViewAsType(source, R.id.hit_left_off_rb, StringDecoder.decode("", ""), ImageView.class);
        target.hitLeftoneRb = Utils.findRequiredViewAsType(source, R.id.hit_left_one_rb, StringDecoder.decode("", ""), ImageView.class);
        target.hitLefttwoRb = Utils.findRequiredViewAsType(source, R.id.hit_left_two_rb, StringDecoder.decode("", ""), ImageView.class);
        target.hitLeftthreeRb = Utils.findRequiredViewAsType(source, R.id.hit_left_three_rb, StringDecoder.decode("", ""), ImageView.class);
        target.hitLefthitRg = Utils.findRequiredViewAsType(source, R.id.hit_lefthit_rg, StringDecoder.decode("", ""), RadioGroup.class);
        target.tvLeftHit = Utils.findRequiredViewAsType(source, R.id.tv_left_hit, StringDecoder.decode("", ""), TextView.class);
        target.hitRightoffRb = Utils.findRequiredViewAsType(source, R.id.hit_right_off_rb, StringDecoder.decode("", ""), ImageView.class);
        target.hitRightoneRb = Utils.findRequiredViewAsType(source, R.id.hit_right_one_rb, StringDecoder.decode("", ""), ImageView.class);
        target.hitRighttwoRb = Utils.findRequiredViewAsType(source, R.id.hit_right_two_rb, StringDecoder.decode("", ""), ImageView.class);
        target.hitRightthreeRb = Utils.findRequiredViewAsType(source, R.id.hit_right_three_rb, StringDecoder.decode("", ""), ImageView.class);
        target.hitRighthitRg = Utils.findRequiredViewAsType(source, R.id.hit_righthit_rg, StringDecoder.decode("", ""), RadioGroup.class);
        target.tvRightHit = Utils.findRequiredViewAsType(source, R.id.tv_right_hit, StringDecoder.decode("", ""), TextView.class);
        // Only two ImageViews are bound for the steering wheel, start and off. The RadioGroup for
        // this set is bound after the ll_front_hit entries, not right after these two.
        target.steeringWheelStartRb = Utils.findRequiredViewAsType(source, R.id.steering_wheel_start_rb, StringDecoder.decode("", ""), ImageView.class);
        target.steeringWheelOffRb = Utils.findRequiredViewAsType(source, R.id.steering_wheel_off_rb, StringDecoder.decode("", ""), ImageView.class);
        // Assignment order does not change the result. Each lookup is independent and writes only
        // its own field, so the lines can be reordered freely as long as the list matches unbind.
        target.ll_front_hit = Utils.findRequiredViewAsType(source, R.id.ll_front_hit, StringDecoder.decode("", ""), LinearLayout.class);
        target.front_hit_start_rb = Utils.findRequiredViewAsType(source, R.id.front_hit_start_rb, StringDecoder.decode("", ""), ImageView.class);
        target.front_hit_off_rb = Utils.findRequiredViewAsType(source, R.id.front_hit_off_rb, StringDecoder.decode("", ""), ImageView.class);
        target.steeringWheelRg = Utils.findRequiredViewAsType(source, R.id.steering_wheel_rg, StringDecoder.decode("", ""), RadioGroup.class);
        // The LinearLayout containers are bound in addition to the views inside them. The activity
        // therefore holds references to both a container and its children.
        target.llSeatWind = Utils.findRequiredViewAsType(source, R.id.ll_seat_wind, StringDecoder.decode("", ""), LinearLayout.class);
        target.llSeatHit = Utils.findRequiredViewAsType(source, R.id.ll_seat_hit, StringDecoder.decode("", ""), LinearLayout.class);
        target.llSteeringWheel = Utils.findRequiredViewAsType(source, R.id.ll_steering_wheel, StringDecoder.decode("", ""), LinearLayout.class);
        // The only_ sets bind an on/off pair of ImageViews plus a RadioGroup. Unlike the earlier
        // sets, they have no TextView.
        target.onlyWindLeftOnRb = Utils.findRequiredViewAsType(source, R.id.only_wind_left_on_rb, StringDecoder.decode("", ""), ImageView.class);
        target.onlyWindLeftOffRb = Utils.findRequiredViewAsType(source, R.id.only_wind_left_off_rb, StringDecoder.decode("", ""), ImageView.class);
        target.onlyWindLeftSwitchRg = Utils.findRequiredViewAsType(source, R.id.only_wind_left_switch_rg, StringDecoder.decode("", ""), RadioGroup.class);
        target.onlyWindRightOnRb = Utils.findRequiredViewAsType(source, R.id.only_wind_right_on_rb, StringDecoder.decode("", ""), ImageView.class);
        target.onlyWindRightOffRb = Utils.findRequiredViewAsType(source, R.id.only_wind_right_off_rb, StringDecoder.decode("", ""), ImageView.class);
        target.onlyWindRightSwitchRg = Utils.findRequiredViewAsType(source, R.id.only_wind_right_switch_rg, StringDecoder.decode("", ""), RadioGroup.class);
        target.onlyHitLeftOnRb = Utils.findRequiredViewAsType(source, R.id.only_hit_left_on_rb, StringDecoder.decode("", ""), ImageView.class);
        target.onlyHitLeftOffRb = Utils.findRequiredViewAsType(source, R.id.only_hit_left_off_rb, StringDecoder.decode("", ""), ImageView.class);
        target.onlyHitLeftSwitchRg = Utils.findRequiredViewAsType(source, R.id.only_hit_left_switch_rg, StringDecoder.decode("", ""), RadioGroup.class);
        // Only three ImageViews (off, one, two) are bound in each two_hit set, compared with four
        // in the earlier hit sets. Adding a level requires a new layout id, a new field and a
        // matching null assignment in unbind.
        target.twoHitLeftoffRb = Utils.findRequiredViewAsType(source, R.id.two_hit_left_off_rb, StringDecoder.decode("", ""), ImageView.class);
        target.twoHitLeftoneRb = Utils.findRequiredViewAsType(source, R.id.two_hit_left_one_rb, StringDecoder.decode("", ""), ImageView.class);
        target.twoHitLefttwoRb = Utils.findRequiredViewAsType(source, R.id.two_hit_left_two_rb, StringDecoder.decode("", ""), ImageView.class);
        target.twoHitLefthitRg = Utils.findRequiredViewAsType(source, R.id.two_hit_lefthit_rg, StringDecoder.decode("", ""), RadioGroup.class);
        target.onlyHitRightOnRb = Utils.findRequiredViewAsType(source, R.id.only_hit_right_on_rb, StringDecoder.decode("", ""), ImageView.class);
        target.onlyHitRightOffRb = Utils.findRequiredViewAsType(source, R.id.only_hit_right_off_rb, StringDecoder.decode("", ""), ImageView.class);
        target.onlyHitRightSwitchRg = Utils.findRequiredViewAsType(source, R.id.only_hit_right_switch_rg, StringDecoder.decode("", ""), RadioGroup.class);
        target.twoHitRightoffRb = Utils.findRequiredViewAsType(source, R.id.two_hit_right_off_rb, StringDecoder.decode("", ""), ImageView.class);
        target.twoHitRightoneRb = Utils.findRequiredViewAsType(source, R.id.two_hit_right_one_rb, StringDecoder.decode("", ""), ImageView.class);
        target.twoHitRighttwoRb = Utils.findRequiredViewAsType(source, R.id.two_hit_right_two_rb, StringDecoder.decode("", ""), ImageView.class);
        // This is the last assignment. The final set of fields on the activity is exactly the list
        // above, and unbind must null the same list.
        target.twoHitRighthitRg = Utils.findRequiredViewAsType(source, R.id.two_hit_righthit_rg, StringDecoder.decode("", ""), RadioGroup.class);
    }

    /**
     * Releases the view references so the activity no longer holds them after its views are gone.
     * It may be called once per binding.
     */
    @Override
    public void unbind() {
        // Reads the field into a local variable so the views can still be cleared after the
        // instance field is set to null below.
        AirControlActivity target = this.target;
        // A null target means unbind has already run, so a repeated call fails loudly instead of
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        // The field is cleared before the view fields. Any later unbind call then hits the check
        // above, even though this method is only part-way through.
        this.target = null;

        // Every field set in the constructor is nulled here in the same order. A binding added to
        // the constructor without a matching line here leaves that view referenced after unbind.
        target.rl_wind_left = null;
        target.rl_wind_right = null;
        target.windLeftoffRb = null;
        target.windLeftoneRb = null;
        target.windLefttwoRb = null;
        target.windLeftthreeRb = null;
        target.seatLeftwindRg = null;
        target.tvLeftWind = null;
        target.windRightoffRb = null;
        target.windRightoneRb = null;
        target.windRighttwoRb = null;
        target.windRightthreeRb = null;
        target.seatRightwindRg = null;
        target.tvRightWind = null;
        target.hitLeftoffRb = null;
        target.hitLeftoneRb = null;
        target.hitLefttwoRb = null;
        target.hitLeftthreeRb = null;
        target.hitLefthitRg = null;
        target.tvLeftHit = null;
        target.hitRightoffRb = null;
        target.hitRightoneRb = null;
        target.hitRighttwoRb = null;
        target.hitRightthreeRb = null;
        target.hitRighthitRg = null;
        target.tvRightHit = null;
        target.steeringWheelStartRb = null;
        target.steeringWheelOffRb = null;
        target.ll_front_hit = null;
        target.front_hit_start_rb = null;
        target.front_hit_off_rb = null;
        target.steeringWheelRg = null;
        target.llSeatWind = null;
        target.llSeatHit = null;
        target.llSteeringWheel = null;
        // Afterwards the activity's fields read null, so code that touches them after unbind gets
        // a NullPointerException instead of a stale view.
        target.onlyWindLeftOnRb = null;
        target.onlyWindLeftOffRb = null;
        target.onlyWindLeftSwitchRg = null;
        target.onlyWindRightOnRb = null;
        target.onlyWindRightOffRb = null;
        target.onlyWindRightSwitchRg = null;
        target.onlyHitLeftOnRb = null;
        target.onlyHitLeftOffRb = null;
        target.onlyHitLeftSwitchRg = null;
        target.twoHitLeftoffRb = null;
        target.twoHitLeftoneRb = null;
        target.twoHitLefttwoRb = null;
        target.twoHitLefthitRg = null;
        target.onlyHitRightOnRb = null;
        target.onlyHitRightOffRb = null;
        target.onlyHitRightSwitchRg = null;
        target.twoHitRightoffRb = null;
        target.twoHitRightoneRb = null;
        target.twoHitRighttwoRb = null;
        // Matches the last assignment in the constructor, so no bound field is left set.
        target.twoHitRighthitRg = null;
    }
}
