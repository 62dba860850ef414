/*
 * Holds a playback quality code and a Chinese display label that setFt fills in from that code.
 */
package com.melvaza.lemonvideolib.pptv.bean;

public class Quality {
      
      private int Ft;
      private String FtString;
      public int getFt() {
            return Ft;
      }
      public void setFt(int ft) {
            this.Ft = ft;
            // Codes -1, 0, 1, 2, 3, 5 and 6 set a label. Code 4 or any other code leaves FtString
            // unchanged, which is null on a new object.
            switch (ft) {
            case -1:
                  this.setFtString("清晰");
                  break;
            case 0:
                  this.setFtString("标清");
                  break;
            case 1:
                  this.setFtString("高清");
                  break;
            case 2:
                  this.setFtString("超清");
                  break;
            case 3:
                  this.setFtString("蓝光");
                  break;
            case 5:
                  this.setFtString("流畅");
                  break;
            case 6:
                  this.setFtString("极速");
                  break;
            default:
                  break;
            }
      }
      public String getFtString() {
            return FtString;
      }
      /**
       * The label can be set directly; a later setFt with a mapped code overwrites it.
       */
      public void setFtString(String ftString) {
            FtString = ftString;
      }
      
}
