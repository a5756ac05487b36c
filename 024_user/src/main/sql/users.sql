-- 024 user: first data of the user flows (run by bin/start-db; safe to run again).
-- Group "portal" takes every registered user, "nobody" the anonymous visitor, whose rights
-- the UnitraccSecurityProvider reads from the user "nobody_user".
INSERT IGNORE INTO user_entity (kind, name) VALUES ('G', 'portal'), ('G', 'nobody'), ('U', 'nobody_user');
INSERT IGNORE INTO user_membership (member_id, group_id)
  SELECT u.id, g.id FROM user_entity u, user_entity g WHERE u.name = 'nobody_user' AND g.name = 'nobody';
