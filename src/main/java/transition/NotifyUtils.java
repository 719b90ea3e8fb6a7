package transition;

import androidx.transition.Transition;

/**
 * Base of the epicenter callbacks the transition helper hands to its transitions.
 */
abstract class NotifyUtils extends Transition.EpicenterCallback {
}
