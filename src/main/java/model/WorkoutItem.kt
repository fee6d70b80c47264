package model

/**
 * One card of the guide's workout questions (where to train, workout type, how to celebrate):
 * its icon and text, the expanded part (check icon, title, text; for "other" the user's own text)
 * and whether it is chosen.
 */
class WorkoutItem(
    val startIcon: Int,
    val itemContent: String,
    val expandIcon: Int,
    val expandTitle: String,
    var expandContent: String,
    var selected: Boolean,
)
