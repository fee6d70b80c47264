/*
 * Builds a read-only view of a banner ad from a PlaybackState: the constructor reads category,
 * subcategory, image and a video flag. It then creates one CaldaTroCard per card event, but only
 * when no video is present. Empty text becomes null, and create is the only way to build one.
 */
package caldatro;

import android.text.TextUtils;

import ads.core.PlaybackEvent;
import ads.core.PlaybackState;
import ads.models.TrackerUrl;

import java.util.ArrayList;
import java.util.List;

public class CaldaTroBanner extends Registry {
   private final boolean hasVideo;
   private final TrackerUrl image;
   private final ArrayList<CaldaTroCard> caldaTroCards = new ArrayList<CaldaTroCard>();
   private String category;
   private String subCategory;

   private CaldaTroBanner(PlaybackState playbackState) {
      super(playbackState);
      // True whenever the state carries any video object, and this flag also decides whether cards
      // are read.
      this.hasVideo = playbackState.getVideo() != null;
      String categoryText = playbackState.getCategory();
      // TextUtils.isEmpty treats null and "" alike, so both are stored as null and getters need
      // only a null check.
      this.category = TextUtils.isEmpty(categoryText) ? null : categoryText;
      String subCategoryText = playbackState.getSubCategory();
      this.subCategory = TextUtils.isEmpty(subCategoryText) ? null : subCategoryText;
      this.image = playbackState.getImage();
      // Must run after hasVideo is assigned because addCards reads it, so a video banner keeps an
      // empty card list.
      this.addCards(playbackState);
   }

   public static CaldaTroBanner create(PlaybackState playbackState) {
      return new CaldaTroBanner(playbackState);
   }

   // Cards are only collected for banners without video
   private void addCards(PlaybackState playbackState) {
      if(!this.hasVideo) {
         List<PlaybackEvent> events = playbackState.getCards();
         // An empty list adds nothing, but getCards is used without a null check, so it must
         // return a list.
         if(!events.isEmpty()) {
            for(PlaybackEvent event : events) {
               this.caldaTroCards.add(CaldaTroCard.create(event));
            }
         }
      }
   }

   /**
    * Returns the internal list itself, so changes made by a caller show up in this banner.
    */
   public ArrayList<CaldaTroCard> getCaldaTroCards() {
      return this.caldaTroCards;
   }

   public String getCategory() {
      return this.category;
   }

   public TrackerUrl getImage() {
      return this.image;
   }

   public String getSubCategory() {
      return this.subCategory;
   }

   public boolean hasVideo() {
      return this.hasVideo;
   }

   @Override
   public String toString() {
      // Also prints the fields inherited from Registry after the banner's own fields.
      return "CaldaTroBanner{hasVideo=" + this.hasVideo + ", image=" + this.image + ", caldaTroCards=" + this.caldaTroCards + ", category=\'" + this.category + '\'' + ", subCategory=\'" + this.subCategory + '\'' + ", navigationType=\'" + this.navigationType + '\'' + ", rating=" + this.rating + ", votes=" + this.votes + ", hasAdChoices=" + this.hasAdChoices + ", title=\'" + this.title + '\'' + ", ctaText=\'" + this.ctaText + '\'' + ", description=\'" + this.description + '\'' + ", disclaimer=\'" + this.disclaimer + '\'' + ", ageRestrictions=\'" + this.ageRestrictions + '\'' + ", domain=\'" + this.domain + '\'' + ", advertisingLabel=\'" + this.advertisingLabel + '\'' + ", bundleId=\'" + this.bundleId + '\'' + ", icon=" + this.icon + ", adChoicesIcon=" + this.adChoicesIcon + '}';
   }
}
