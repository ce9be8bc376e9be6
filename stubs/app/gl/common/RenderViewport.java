// Stands in for the CGE image library's viewport, which no registry here serves: where the image
// sits inside its view, in view pixels.
package app.gl.common;

public class RenderViewport {
    public int x;
    public int y;
    public int width;
    public int height;
}
