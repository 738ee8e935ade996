/*
 * Builds a ShapeModel's corners through mutable, chainable setters. To change a model, copy it
 * into a builder, adjust it and build a new model.
 */
package shape;

/**
 * Collects the corner treatments and sizes of a {@link ShapeModel}.
 */
public final class ShapeModelBuilder {
    /**
     * Package-private fields that ShapeModel's constructor reads directly.
     */
    EdgeTreatment topLeftCorner = new RoundTreatment();
    EdgeTreatment topRightCorner = new RoundTreatment();
    EdgeTreatment bottomRightCorner = new RoundTreatment();
    EdgeTreatment bottomLeftCorner = new RoundTreatment();

    /**
     * Each size starts at 0, Java's default for a float field.
     */
    float topLeftCornerSize;
    float topRightCornerSize;
    float bottomRightCornerSize;
    float bottomLeftCornerSize;

    /** Rounded corners of size 0: a plain rectangle. */
    public ShapeModelBuilder() {
    }

    /**
     * Copies the raw, unresolved sizes and the same treatment objects. For example, new
     * ShapeModel(new ShapeModelBuilder(model).setAllCornerSizes(12)) keeps the corner forms and
     * makes every corner 12.
     */
    public ShapeModelBuilder(final ShapeModel model) {
        this.topLeftCorner = model.topLeftCorner;
        this.topRightCorner = model.topRightCorner;
        this.bottomRightCorner = model.bottomRightCorner;
        this.bottomLeftCorner = model.bottomLeftCorner;
        this.topLeftCornerSize = model.topLeftCornerSize.size;
        this.topRightCornerSize = model.topRightCornerSize.size;
        this.bottomRightCornerSize = model.bottomRightCornerSize.size;
        this.bottomLeftCornerSize = model.bottomLeftCornerSize.size;
    }

    /**
     * Leaves the treatments untouched and returns this for chaining.
     */
    public ShapeModelBuilder setAllCornerSizes(final float cornerSize) {
        this.topLeftCornerSize = cornerSize;
        this.topRightCornerSize = cornerSize;
        this.bottomRightCornerSize = cornerSize;
        this.bottomLeftCornerSize = cornerSize;
        return this;
    }
}
