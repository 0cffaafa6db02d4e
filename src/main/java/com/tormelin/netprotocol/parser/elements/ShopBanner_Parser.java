/*
 * Reads one shop banner record from a NetReader into a ProtocolData.ShopBanner. The untyped entry
 * casts and delegates, and the one-argument entry first builds a new instance from the
 * ProtocolData singleton. Both end in the typed parse, which fills the fields in a fixed order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ParserObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class ShopBanner_Parser implements ProtocolParser
{
    @Override
    public void parse(NetReader reader, Object object)
    {
        parse(reader, (ProtocolData.ShopBanner)object);
    }

    @Override
    public ProtocolData.ShopBanner parse(NetReader reader)
    {
        ProtocolData.ShopBanner obj=ProtocolData.getInstance().new ShopBanner();    
        parse(reader,obj);
        return obj;
    }

    /**
     * Reads an int, a string, an int, a string and a string, in that order. Moving any read would
     * shift every later field onto the wrong bytes.
     */
    public void parse(NetReader reader, ProtocolData.ShopBanner obj)
    {
        obj.recommendId = reader.readInt();
        obj.name = reader.readString();
        obj.linkType = reader.readInt();
        obj.linkUrl = reader.readString();
        obj.imgUrl = reader.readString();

    }

    @Override
    public Object generateObject()
    {
        return ParserObjectFactory.create(this);
    }
}
