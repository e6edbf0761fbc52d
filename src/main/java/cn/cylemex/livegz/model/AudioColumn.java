package cn.cylemex.livegz.model;

/**
 * Audio column shown as the cover of the audio list.
 */
public class AudioColumn {

    private String name;
    private String bgImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }
}
