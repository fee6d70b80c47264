/*
 * Holds one tip post and picks an image URL for display. A post is built from a JSON post object,
 * from a stored PostModel row, or from a Parcel. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so the two must change together. The JSON form keeps the
 * whole object as text in json, which the PostModel form takes from msg1.
 */
package com.pelronix.tips.tip;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelronix.tips.dao.PostModel;
import com.pelronix.tips.utils.Logger;

import org.json.JSONObject;

public class Post implements Parcelable {
    public int postId = -1;
    public String title;
    public String excerpt;
    public String link;
    public String imageUrl;
    public String mediumImageUrl;
    public String videoImageUrl;
    public String md5sign;
    public int liked;
    public String json;

    /**
     * The order is postId, md5sign, title, excerpt, link, mediumImageUrl, imageUrl, videoImageUrl,
     * liked, json. Reading in any other order shifts values into the wrong fields.
     */
    protected Post(Parcel in) {
        postId = in.readInt();
        md5sign = in.readString();

        title = in.readString();
        excerpt = in.readString();
        link = in.readString();

        mediumImageUrl = in.readString();
        imageUrl = in.readString();
        videoImageUrl = in.readString();

        liked = in.readInt();
        json = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(postId);
        dest.writeString(md5sign);

        dest.writeString(title);
        dest.writeString(excerpt);
        dest.writeString(link);

        dest.writeString(mediumImageUrl);
        dest.writeString(imageUrl);
        dest.writeString(videoImageUrl);

        dest.writeInt(liked);
        dest.writeString(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Post> CREATOR = new PostCreator();

    public Post(JSONObject object) {
        try {
            // optInt gives 0 when id is absent, replacing the -1 default.
            postId = object.optInt("id");
            link = object.optString("link");
            md5sign = object.optString("md5sign");

            // getJSONObject throws when title or excerpt is missing or is not an object. The catch
            // below then leaves every later field unset, including the image URLs, liked and json,
            // while postId, link and md5sign keep their values.
            title = object.getJSONObject("title").optString("rendered");
            excerpt = object.getJSONObject("excerpt").optString("rendered");

            if (object.has("cover") && object.getJSONObject("cover").has("file")) {
                imageUrl = object.getJSONObject("cover").optString("file");
            }
            if (object.has("cover") && object.getJSONObject("cover").has("sizes")
                    && object.getJSONObject("cover").getJSONObject("sizes").has("medium")
                    && object.getJSONObject("cover")
                    .getJSONObject("sizes")
                    .getJSONObject("medium")
                    .has("file")) {

                mediumImageUrl = object.getJSONObject("cover")
                        .getJSONObject("sizes")
                        .getJSONObject("medium")
                        .optString("file");
            }

            // When sizes.medium_large.file exists it overwrites the cover file set above, so a
            // cover that has both ends with the medium_large file in imageUrl.
            if (object.has("cover") && object.getJSONObject("cover").has("sizes")
                    && object.getJSONObject("cover").getJSONObject("sizes").has("medium_large")
                    && object.getJSONObject("cover")
                    .getJSONObject("sizes")
                    .getJSONObject("medium_large")
                    .has("file")) {

                imageUrl = object.getJSONObject("cover")
                        .getJSONObject("sizes")
                        .getJSONObject("medium_large")
                        .optString("file");
            }

            if (object.has("video") && object.getJSONObject("video").has("img_url")) {
                videoImageUrl = object.getJSONObject("video").optString("img_url");
            }
            liked = object.optInt("liked");
            json = object.toString();

            Logger.log("add " + title);

            if (object.has("gareport")) {
                Logger.log(object.optString("gareport"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getScreenImageUrl(Context context, Post post) {
        String bestImageUrl = "";
        // Later checks override earlier ones, so the video image is only a fallback. imageUrl
        // replaces a medium image only on screens wider than 720 pixels: with both set, a
        // 720-pixel screen gets mediumImageUrl and a 1080-pixel screen gets imageUrl. With none
        // set, the result is an empty string.
        if (!TextUtils.isEmpty(post.videoImageUrl)) {
            bestImageUrl = post.videoImageUrl;
        }
        if (!TextUtils.isEmpty(post.mediumImageUrl)) {
            bestImageUrl = post.mediumImageUrl;
        }
        if (!TextUtils.isEmpty(post.imageUrl)) {
            if (TextUtils.isEmpty(bestImageUrl)
                    || (context.getResources().getDisplayMetrics().widthPixels > 720)) {
                bestImageUrl = post.imageUrl;
            }
        }
        return bestImageUrl;
    }

    public static String getBestImageUrl(Post post) {
        String bestImageUrl = "";
        // Here the priority is the reverse of getScreenImageUrl and there is no screen check:
        // mediumImageUrl wins over imageUrl, which wins over videoImageUrl.
        if (!TextUtils.isEmpty(post.videoImageUrl)) {
            bestImageUrl = post.videoImageUrl;
        }
        if (!TextUtils.isEmpty(post.imageUrl)) {
            bestImageUrl = post.imageUrl;
        }
        if (!TextUtils.isEmpty(post.mediumImageUrl)) {
            bestImageUrl = post.mediumImageUrl;
        }

        return bestImageUrl;
    }

    public Post(PostModel model) {
        postId = model.id;
        md5sign = model.md5sign;

        title = model.title;
        excerpt = model.excerpt;
        link = model.link;

        // The model's imageUrl column holds the medium image and imageLargeUrl holds the full one,
        // so they are placed into the matching fields here.
        mediumImageUrl = model.imageUrl;
        imageUrl = model.imageLargeUrl;
        videoImageUrl = model.videoImageUrl;

        liked = model.liked;

        json = model.msg1;
    }
}
