/*
 * A JUnit test that feeds a hand-written page annotation document through a StAX stream reader and
 * checks the model that OfdAnnotationImpl.parse builds from it. The reader is first advanced to
 * the Annot start element, so parse begins with its cursor on that element. The assertions then
 * walk the model from the annotation's attributes into its appearance's single path object, and
 * from there to its clip, its path operators and its goto action.
 */
package com.evtania.app.ofd

import com.ctc.wstx.stax.WstxInputFactory
import com.evtania.app.ofd.api.OfdAnnotation
import com.evtania.app.ofd.api.OfdPageDestination
import com.evtania.app.ofd.api.OfdPathObject
import com.evtania.app.ofd.impl.OfdAnnotationImpl
import org.codehaus.stax2.XMLStreamReader2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import javax.xml.stream.XMLStreamConstants

/** An annotation of a page's Annotations file is read into the OFD model, down to its path data. */
class OfdAnnotationParseTest {
    /**
     * The values are kept distinct so that a field mix-up shows: the 30 by 40 boundary gives a
     * height of 40, the path's CTM translates by 5 6 and the clip area's CTM by 9 9.
     */
    private val xml = """
        <ofd:PageAnnot xmlns:ofd="http://www.ofdspec.org/2016">
          <ofd:Annot ID="7" Type="Stamp" Visible="false" Creator="clerk" Boundary="10 20 30 40">
            <ofd:Appearance Boundary="0 0 30 40">
              <ofd:PathObject ID="8" Boundary="1 2 3 4" CTM="2 0 0 2 5 6" LineWidth="0.5" Fill="true" Rule="Even-Odd" Cap="Round">
                <ofd:StrokeColor Value="255 0 0"/>
                <ofd:Clips><ofd:Clip><ofd:Area CTM="1 0 0 1 9 9">
                  <ofd:Path Boundary="0 0 1 1"><ofd:AbbreviatedData>M 0 0 L 1 1</ofd:AbbreviatedData></ofd:Path>
                </ofd:Area></ofd:Clip></ofd:Clips>
                <ofd:AbbreviatedData>M 0 0 L 10 0 B 1 2 3 4 5 6 C</ofd:AbbreviatedData>
                <ofd:Actions><ofd:Action Event="CLICK"><ofd:Goto><ofd:Dest Type="FitH" PageID="3" Top="12.5"/></ofd:Goto></ofd:Action></ofd:Actions>
              </ofd:PathObject>
            </ofd:Appearance>
          </ofd:Annot>
        </ofd:PageAnnot>"""

    @Test
    fun annotReadsAttributesAppearanceAndPathData() {
        // The cast relies on the Woodstox reader implementing XMLStreamReader2.
        val parser = WstxInputFactory().createXMLStreamReader(xml.reader()) as XMLStreamReader2
        // Skips events until the Annot start tag; the document holds one, so next never runs past
        // its end.
        while (!(parser.next() == XMLStreamConstants.START_ELEMENT && parser.localName == "Annot")) Unit
        val annot = OfdAnnotationImpl().apply { parse(parser) }

        assertEquals(7, annot.id)
        assertEquals(OfdAnnotation.Type.STAMP, annot.type)
        assertFalse(annot.isVisible)
        assertEquals(40.0, annot.boundary.height, 0.0)

        val path = annot.appearance.pathObjects.single()
        assertEquals(8, path.id)
        assertEquals(OfdPathObject.FillRule.EVEN_ODD, path.fillRule)
        assertEquals(OfdPathObject.LineCapStyle.ROUND, path.lineCap)
        assertArrayEquals(intArrayOf(255, 0, 0), path.strokeColor.value)
        // Row 2 of the 3 x 3 matrix holds the translation, so CTM 2 0 0 2 5 6 gives 5, 6 and 1.
        assertArrayEquals(doubleArrayOf(5.0, 6.0, 1.0), path.matrix[2], 0.0)
        assertEquals(listOf("M", "L", "B", "C"), path.sequences.map { it.op.name })
        // B is the operator at index 2; its six numbers, three points, are kept in their order.
        assertArrayEquals(doubleArrayOf(1.0, 2.0, 3.0, 4.0, 5.0, 6.0), path.sequences[2].points, 0.0)

        // the clip area's CTM is handed to its path
        val clipPath = path.clips.clips.single().areas.single().path.single()
        assertArrayEquals(doubleArrayOf(9.0, 9.0, 1.0), clipPath.matrix[2], 0.0)

        val dest = path.actions.single().goto.destination
        assertEquals(OfdPageDestination.FitType.FIT_HORIZONTAL, dest.fitType)
        // PageID 3 of the Dest reaches pageIndex unchanged.
        assertEquals(3, dest.pageIndex)
        assertEquals(12.5, dest.top, 0.0)
    }
}
