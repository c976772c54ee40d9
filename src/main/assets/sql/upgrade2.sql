-- Version 2: the user's own reminders, kept per user and listed by creation time.
CREATE TABLE [reminders] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT, [referencedTo] INTEGER NOT NULL DEFAULT 0, [referencedObjectId] INTEGER NOT NULL DEFAULT 0, [userId] TEXT, [title] TEXT, [nextRemindTime] INTEGER NOT NULL DEFAULT 0, [repeat] INTEGER NOT NULL DEFAULT 0, [repeatUntilTime] INTEGER NOT NULL DEFAULT 0, [priority] INTEGER NOT NULL DEFAULT 0, [note] TEXT, [whenLeave] INTEGER NOT NULL DEFAULT 0, [radius] INTEGER NOT NULL DEFAULT 0, [address] TEXT, [deleted] INTEGER NOT NULL DEFAULT 0, [ts] INTEGER NOT NULL DEFAULT (strftime('%s','now')));

CREATE INDEX [reminders_user] ON [reminders] ([userId], [deleted]);
