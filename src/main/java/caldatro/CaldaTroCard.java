/*
 * Copies one PlaybackEvent into a read-only card holding title, description, call-to-action text,
 * domain and image, with empty text fields stored as null.
 */
package caldatro;

import android.text.TextUtils;

import ads.core.PlaybackEvent;
import ads.models.TrackerUrl;

public class CaldaTroCard {
   private final String ctaText;
   private final String description;
   private final String domain;
   private final TrackerUrl image;
   private final String title;

   private CaldaTroCard(PlaybackEvent playbackEvent) {
      // Null and empty titles both become null, and the getter is called twice, so it must return
      // the same value each time.
      if(!TextUtils.isEmpty(playbackEvent.getTitle())) {
         this.title = playbackEvent.getTitle();
      } else {
         this.title = null;
      }

      if(!TextUtils.isEmpty(playbackEvent.getDescription())) {
         this.description = playbackEvent.getDescription();
      } else {
         this.description = null;
      }

      if(!TextUtils.isEmpty(playbackEvent.getCtaText())) {
         this.ctaText = playbackEvent.getCtaText();
      } else {
         this.ctaText = null;
      }

      // Unlike the three text fields above, domain is kept exactly as returned, so an empty domain
      // stays empty rather than becoming null.
      this.domain = playbackEvent.getDomain();
      this.image = playbackEvent.getImage();
   }

   /**
    * CaldaTroBanner calls this factory once for each card event.
    */
   public static CaldaTroCard create(PlaybackEvent playbackEvent) {
      return new CaldaTroCard(playbackEvent);
   }

   public String getCtaText() {
      return this.ctaText;
   }

   public String getDescription() {
      return this.description;
   }

   public String getDomain() {
      return this.domain;
   }

   public TrackerUrl getImage() {
      return this.image;
   }

   public String getTitle() {
      return this.title;
   }
}
