-- 024 user: first data of the user flows (run by bin/start-db; safe to run again).
-- Group "portal" takes every registered user, "nobody" the anonymous visitor, whose rights
-- the UnitraccSecurityProvider reads from the user "nobody_user".
INSERT IGNORE INTO user_entity (kind, name) VALUES ('G', 'portal'), ('G', 'nobody'), ('U', 'nobody_user');
INSERT IGNORE INTO user_membership (member_id, group_id)
  SELECT u.id, g.id FROM user_entity u, user_entity g WHERE u.name = 'nobody_user' AND g.name = 'nobody';
-- The editorial office: group "redaktion" and its first member "redakteur" (password "redaktion",
-- stored as PasswordHasher does: MD5 hex of the UTF-8 bytes), who is in "portal" too.
INSERT IGNORE INTO user_entity (kind, name) VALUES ('G', 'redaktion');
INSERT IGNORE INTO user_entity (kind, name, password_hash) VALUES ('U', 'redakteur', MD5('redaktion'));
INSERT IGNORE INTO user_membership (member_id, group_id)
  SELECT u.id, g.id FROM user_entity u, user_entity g WHERE u.name = 'redakteur' AND g.name IN ('redaktion', 'portal');
-- Its profile makes it a superuser (UnitraccSecurityProvider.isSuperuser), who passes every ACL
-- check: it creates, changes and removes ACLs, which no group holds rights on before they exist.
INSERT INTO user_property (kind, boolean_value, entity_id, property_name)
  SELECT 'Z', 1, u.id, 'com.cyteto.unitracc.user.beans.UserProfile|superuser' FROM user_entity u
  WHERE u.name = 'redakteur' AND NOT EXISTS (SELECT 1 FROM user_property p
    WHERE p.entity_id = u.id AND p.property_name = 'com.cyteto.unitracc.user.beans.UserProfile|superuser');
-- Rights on the ACLs (group property com.cyteto.infobit.data.Acl.<acl>, bits of Acl): the visitor
-- ("nobody") and every user ("portal") READ|VIEW = 20, the editorial office everything the portal
-- uses, CREATE|DELETE|READ|UPDATE|VIEW|DEMO = 95.
INSERT INTO user_property (kind, int_value, entity_id, property_name)
  SELECT 'I', CASE g.name WHEN 'redaktion' THEN 95 ELSE 20 END, g.id, CONCAT('com.cyteto.infobit.data.Acl.', a.name)
  FROM user_entity g, acl a
  WHERE g.kind = 'G' AND g.name IN ('nobody', 'portal', 'redaktion') AND NOT EXISTS (SELECT 1 FROM user_property p
    WHERE p.entity_id = g.id AND p.property_name = CONCAT('com.cyteto.infobit.data.Acl.', a.name));
-- Pupils and tutors are registered users ("portal"): a pupil hands in test answers, the tutor evaluates
-- and resets them, all kept under course_acl (014's AnswerFactory), so "portal" has CREATE|DELETE|UPDATE
-- there too: READ|VIEW|CREATE|DELETE|UPDATE = 31.
UPDATE user_property p JOIN user_entity g ON g.id = p.entity_id SET p.int_value = p.int_value | 11
  WHERE g.kind = 'G' AND g.name = 'portal' AND p.property_name = 'com.cyteto.infobit.data.Acl.course_acl';
