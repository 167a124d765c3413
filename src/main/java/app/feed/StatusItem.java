package app.feed;

public class StatusItem {
    public String imageUrl;
    public String title;
    public String contentType;
    public String date;


    /**
     * Only title, imageUrl, contentType and date are kept; the other arguments are dropped.
     */
    public StatusItem(String nid,String catId,String title,String videoUrl,String imageUrl,String contentType,String categoryName,String date) {
        this.title=title;
        this.imageUrl=imageUrl;
        this.contentType=contentType;
        this.date=date;
    }
}
