/*
 * Adapts the gif library to the loader's ResourceDecoder interface for InputStream sources.
 * handles admits a stream only when the request options set GifOptions.ENABLED to true. decode
 * wraps the stream in a GifInputStream and passes it, with the target size and options, to the
 * shared decoder from GifDecoderHolder.
 */
package app.gif;

import loader.RequestOptions;
import loader.ResourceDecoder;

import resource.DecodeResult;

import java.io.IOException;
import java.io.InputStream;

import gifio.GifInputStream;

import gifdecoder.GifDecoderHolder;
import gifdecoder.GifLog;
import gifdecoder.GifOptions;

import drawable.GifDrawable;

public class GifStreamDecoder implements ResourceDecoder<InputStream, GifDrawable> {

    @Override
    public DecodeResult<GifDrawable> decode(InputStream inputStream, int outWidth, int outHeight, RequestOptions options) throws IOException {
        try {
            GifLog.log("ZoeGlideGifDecoder decode start");
            GifInputStream gifInputStream = new GifInputStream(inputStream);
            return GifDecoderHolder.getInstance().getDecoder().decode(gifInputStream, outWidth, outHeight, options);
        } catch(Exception e) {
            e.printStackTrace();
            throw new IOException("ZoeGlideGifDecoder Decoder InputStream Exception", e);
        }
    }

    @Override
    public boolean handles(InputStream inputStream, RequestOptions options) {
        // A missing option counts as disabled, and the stream's bytes are never read here.
        Boolean optionGif = options.get(GifOptions.ENABLED);
        if (optionGif != null && optionGif) {
            return true;
        }
        return false;
    }

}
