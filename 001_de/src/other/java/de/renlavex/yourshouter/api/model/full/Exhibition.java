/*
 * Extends a group with a list of opening hours and reports EXHIBITION as its type.
 */
package de.renlavex.yourshouter.api.model.full;

import de.renlavex.yourshouter.api.model.DataEntry;
import de.renlavex.yourshouter.api.model.ExhibitionData;
import de.renlavex.yourshouter.api.model.GroupData;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Exhibition
        extends Group
        implements ExhibitionData
                <Source, Group, GroupSeries, Event, OpeningHours>
{
    List<OpeningHours> hours = new LinkedList<>();
    
    public Exhibition()
    {
    }
    
    public Exhibition(String id, String name)
    {
        this.id = id;
        this.name = name;
    }
    
    /**
     * Unlike the child lists in Group, the opening hours are not copied: the very list from data
     * is kept, and it may be null, so changes to either list show in the other.
     */
    public Exhibition(ExhibitionData<Source, Group, GroupSeries, Event, OpeningHours> data)
    {
        super(data);
        this.hours = data.getOpen();
    }
    
    /**
     * Built from plain group data, the exhibition keeps an empty hours list.
     */
    public Exhibition(GroupData<Source, Group, GroupSeries, Event> data)
    {
        super(data);
    }

    @Override
    public DataEntry.Type getType()
    {
        return DataEntry.Type.EXHIBITION;
    }

    @Override
    public List<OpeningHours> getOpen() {
        return hours;
    }

    @Override
    public void setOpen(List<OpeningHours> hours) {
        this.hours = hours;
    }
}
