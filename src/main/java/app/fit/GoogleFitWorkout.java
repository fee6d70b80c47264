/*
 * Value holder for one workout to sync: id, start and end times in milliseconds, calories, and an
 * optional display name and Fit activity type. Equality and hashing cover all six fields, and
 * toString renders both times as local date-time text for log lines.
 */
package app.fit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import locale.AppContext;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GoogleFitWorkout {
   private double calories;
   private long endTime;
   private String fitName;
   private String fitType;
   private long startTime;
   private long workoutId;

   public GoogleFitWorkout() {
      // Mask 63 sets all six bits, so every field takes its default: id -1, times 0, calories 0.0,
      // name and type null.
      this(0L, 0L, 0L, 0.0D, (String)null, (String)null, 63, (DefaultConstructorMarker)null);
   }

   public GoogleFitWorkout(long workoutId, long startTime, long endTime, double calories, String fitName) {
      // Mask 32 sets only the fitType bit, so fitType defaults to null and the other five
      // arguments are kept.
      this(workoutId, startTime, endTime, calories, fitName, (String)null, 32, (DefaultConstructorMarker)null);
   }

   public GoogleFitWorkout(long workoutId, long startTime, long endTime, double calories, String fitName, String fitType) {
      this.workoutId = workoutId;
      this.startTime = startTime;
      this.endTime = endTime;
      this.calories = calories;
      this.fitName = fitName;
      this.fitType = fitType;
   }

   // Default-argument constructor: each mask bit replaces the matching argument with its default.
   public GoogleFitWorkout(long workoutId, long startTime, long endTime, double calories, String fitName, String fitType, int mask, DefaultConstructorMarker marker) {
      // Example: mask 5 (bits 1 and 4) gives workoutId -1 and endTime 0, while the other arguments
      // pass through unchanged.
      this((mask & 1) != 0 ? -1L : workoutId,
            (mask & 2) != 0 ? 0L : startTime,
            (mask & 4) != 0 ? 0L : endTime,
            (mask & 8) != 0 ? 0.0D : calories,
            (mask & 16) != 0 ? null : fitName,
            (mask & 32) != 0 ? null : fitType);
   }

   /**
    * Uses the pattern yyyy-MM-dd HH:mm:ss in the locale from AppContext; a new SimpleDateFormat is
    * built on every call, so no formatter is shared between threads.
    */
   private final String formatTime(long timeMs) {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", AppContext.INSTANCE.getLocale());
      Date date = new Date();
      date.setTime(timeMs);
      return sdf.format(date);
   }

   public final double getCalories() {
      return this.calories;
   }

   public final long getEndTime() {
      return this.endTime;
   }

   public final String getFitName() {
      return this.fitName;
   }

   public final String getFitType() {
      return this.fitType;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof GoogleFitWorkout)) {
         return false;
      }
      GoogleFitWorkout other = (GoogleFitWorkout) o;
      if (this.workoutId != other.workoutId) {
         return false;
      }
      if (this.startTime != other.startTime) {
         return false;
      }
      if (this.endTime != other.endTime) {
         return false;
      }
      // Objects.equals boxes both doubles and uses Double.equals, so NaN equals NaN and 0.0
      // differs from -0.0, in line with Double.hashCode below.
      if (!Objects.equals(this.calories, other.calories)) {
         return false;
      }
      if (!Objects.equals(this.fitName, other.fitName)) {
         return false;
      }
      if (!Objects.equals(this.fitType, other.fitType)) {
         return false;
      }
      return true;
   }

   public final long getStartTime() {
      return this.startTime;
   }

   @Override
   public int hashCode() {
      int result = Long.hashCode(this.workoutId);
      result = result * 31 + Long.hashCode(this.startTime);
      result = result * 31 + Long.hashCode(this.endTime);
      result = result * 31 + Double.hashCode(this.calories);
      String text = this.fitName;
      int typeHash = 0;
      int nameHash;
      if (text != null) {
         nameHash = text.hashCode();
      } else {
         nameHash = 0;
      }

      // Multiplying by 31 before adding the type hash continues the 31-based polynomial over all
      // six fields; a null name or type adds 0.
      result = (result * 31 + nameHash) * 31;
      text = this.fitType;
      if (text != null) {
         typeHash = text.hashCode();
      }

      return result + typeHash;
   }

   @Override
   public String toString() {
      return "GoogleFitWorkout(id=" + this.workoutId + ", startTime=" + this.formatTime(this.startTime) + ", endTime=" + this.formatTime(this.endTime) + ", " + "calories=" + this.calories + ", fitName=" + this.fitName + ", fitType=" + this.fitType + ")";
   }
}
