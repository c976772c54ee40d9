-- Schema version 1 of the reach_sfa database.

-- Reminder minutes chosen for a visit's calendar event, one row per event.
CREATE TABLE [events] ([event_id] INTEGER PRIMARY KEY NOT NULL, [reminder] INTEGER NOT NULL DEFAULT -1);

-- Places the user marked on the map; the address is the Address model as JSON.
CREATE TABLE [places] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT, [title] TEXT NOT NULL, [address] TEXT, [deleted] INTEGER NOT NULL DEFAULT 0);
