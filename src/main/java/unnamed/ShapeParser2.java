/*
 * Reads one polystar shape object from Lottie JSON: each field name is matched by index against
 * FIELD_NAMES and parsed into a local, names not in the list are skipped with their values, and
 * the collected values build a PolystarShape. Fields absent from the JSON stay null, and hidden
 * stays false.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class ShapeParser2
{
	public static final JsonReader.JsonNames FIELD_NAMES;

	public static PolystarShape parseShape(JsonReader reader, LottieComposition composition)
    throws IOException
	{
		boolean hidden = false;
		String str = null;
		PolystarShape.PolystarType polystarType = null;
		KeyframeSource<PointF, PointF> point = null;
		FloatKeyframeAnimation2 points = null;
		FloatKeyframeAnimation2 rotation = null;
		FloatKeyframeAnimation2 animatableOuterRadius = null;
		FloatKeyframeAnimation2 animatableOuterRoundedness = null;
		FloatKeyframeAnimation2 animatableInnerRadius = null;
		FloatKeyframeAnimation2 animatableInnerRoundedness = null;

		while (reader.hasNext())
		{
			// Case numbers follow the FIELD_NAMES order: nm into str, sy the type, pt points, p
			// point, r rotation, or and os the outer values, ir and is the inner values, hd
			// hidden.
			switch (reader.selectName(FIELD_NAMES))
			{
				case 0:
					str = reader.nextString();
					break;
				case 1:
					int i = reader.nextInt();
					// An integer matching no PolystarType value leaves the type null instead of
					// failing.
					polystarType = null;
					for (PolystarShape.PolystarType type1 : PolystarShape.PolystarType.values())
					{
						if (type1.value == i)
						{
							polystarType = type1;
							break;
						}
					}
					break;
				case 2:
					points = AnimatableValueParser.parseFloat(reader, composition, false);
					break;
				case 3:
					point = KeyframeParser2.parsePosition(reader, composition);
					break;
				case 4:
					rotation = AnimatableValueParser.parseFloat(reader, composition, false);
					break;
				case 5:
					// Both radii use the two-argument parseFloat, while rotation, point count and
					// roundedness pass false explicitly.
					animatableOuterRadius = AnimatableValueParser.parseFloat(reader, composition);
					break;
				case 6:
					animatableOuterRoundedness = AnimatableValueParser.parseFloat(reader, composition, false);
					break;
				case 7:
					animatableInnerRadius = AnimatableValueParser.parseFloat(reader, composition);
					break;
				case 8:
					animatableInnerRoundedness = AnimatableValueParser.parseFloat(reader, composition, false);
					break;
				case 9:
					hidden = reader.nextBoolean();
					break;
				default:
					reader.skipName();
					reader.skipValue();
			}
		}

		// Argument order puts inner radius before outer radius and inner roundedness before outer
		// roundedness; it must match PolystarShape's parameter order.
		return new PolystarShape(
			str,
			polystarType,
			points,
			point,
			rotation,
			animatableInnerRadius,
			animatableOuterRadius,
			animatableInnerRoundedness,
			animatableOuterRoundedness,
			hidden);
	}

	static
	{
		// The position of each name here sets its case number in parseShape, so reordering shifts
		// every case.
		FIELD_NAMES = JsonReader.JsonNames.of("nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd");
	}

}
