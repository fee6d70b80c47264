/*
 * Builds a disk log strategy whose file writes run on their own HandlerThread. createFileLogger
 * starts that thread, binds a LogWriteHandler to its looper with a size limit, and wraps the
 * handler in logging.DiskLogStrategy. Each message the handler receives carries a String. That
 * String is appended to the current numbered log file in the log folder, and a new file starts
 * once the last one reaches the limit.
 */
package app.calendar2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import strings.StringDecoder;

public class FileLogger {
   /**
    * Returns its argument unchanged and throws NullPointerException on null, so bad constructor or
    * helper inputs fail at once.
    */
   static <T> T requireNonNull(T obj) {
      if (obj == null) throw new NullPointerException();
      return obj;
   }

   public static logging.LogStrategy createFileLogger(String directory) {
      String logFolder = directory + File.separatorChar + StringDecoder.decode("", "");
      String threadName = StringDecoder.decode("", "") + logFolder;
      HandlerThread handlerThread = new HandlerThread(threadName);
      // The thread must be started before getLooper, or the handler would have no looper to bind
      // to.
      handlerThread.start();
      // 500 × 1024 = 512000 bytes per log file before rolling over to the next index.
      int maxFileSize = 500 * 1024;
      LogWriteHandler mHandler = new LogWriteHandler(handlerThread.getLooper(), logFolder, maxFileSize);
      return new logging.DiskLogStrategy(mHandler);
   }


   static class LogWriteHandler extends Handler {

      private final String directory;
      private final int maxFileSize;

      LogWriteHandler(Looper looper, String directory, int maxFileSize) {
         super(requireNonNull(looper));
         this.directory = requireNonNull(directory);
         this.maxFileSize = maxFileSize;
      }

      // 返回最后一个已有的日志文件；若其已达上限，则返回下一个新编号的文件
      private File getLogFile(String dir, String logFileName) {
         requireNonNull(dir);
         requireNonNull(logFileName);
         File dirFile = new File(dir);
         if(!dirFile.exists())
            dirFile.mkdirs();

         // Probes index 0, 1, 2, … until a name does not exist; preFile ends as the highest
         // existing file, or null if none exists.
         int index = 0;
         File preFile = null;
         File logFile = new File(dirFile, String.format(StringDecoder.decode("", ""), logFileName, index));

         while(logFile.exists()) {
            ++index;
            preFile = logFile;
            logFile = new File(dirFile, String.format(StringDecoder.decode("", ""), logFileName, index));
         }

         // Example: files 0 and 1 exist and file 1 holds 600000 bytes, which is at least 512000,
         // so file 2 is returned; if file 1 held 1000 bytes, file 1 would be reused; with no
         // files, index 0 is returned.
         return preFile == null?logFile:(preFile.length() >= (long)this.maxFileSize?logFile:preFile);
      }

      private void writeLine(FileWriter fileWriter, String content) throws IOException {
         requireNonNull(fileWriter);
         requireNonNull(content);
         fileWriter.append(content);
      }

      @Override
      public void handleMessage(Message msg) {
         // msg.obj must be a String. A null text makes writeLine throw NullPointerException, which
         // the IOException catch does not handle.
         String text = (String)msg.obj;

         FileWriter fileWriter = null;
         File logFile = this.getLogFile(this.directory, StringDecoder.decode("", ""));
         try {
            // Append mode keeps earlier lines, and the file is picked again for every message, so
            // rollover is checked per write.
            fileWriter = new FileWriter(logFile, true);
            this.writeLine(fileWriter, text);
            fileWriter.flush();
            fileWriter.close();
         } catch (IOException e) {
            if(fileWriter != null) {
               try {
                  fileWriter.flush();
                  fileWriter.close();
               } catch (IOException ignored) {
               }
            }

         }

      }
   }
}
