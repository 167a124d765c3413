package app.feed;

public class StatusItem {
    public String text;
    public String image;
    public String category;
    public String imageUrl;
    public String title;
    public String contentType;
    public String date;


    /**
     * The title is the text shown, copied and shared; nid, catId and videoUrl are dropped.
     */
    public StatusItem(String nid,String catId,String title,String videoUrl,String imageUrl,String contentType,String categoryName,String date) {
        this.title=title;
        this.text=title;
        this.image=imageUrl;
        this.category=categoryName;
        this.imageUrl=imageUrl;
        this.contentType=contentType;
        this.date=date;
    }
}
